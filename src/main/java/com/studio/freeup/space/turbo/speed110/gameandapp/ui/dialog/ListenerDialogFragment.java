package com.studio.freeup.space.turbo.speed110.gameandapp.ui.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Keeps a listener along with its kind so it can be rebound after recreation. An activity listener
 * comes back from the attaching activity, and a fragment listener from getTargetFragment().
 */
public abstract class ListenerDialogFragment<Interface> extends BaseDialogFragment {

    private Interface listener;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Activity activity) {
        Object listener = activity;
        super.onAttach(activity);

        final ListenerDialogFragment.ListenerType listenerType = (ListenerDialogFragment.ListenerType) getArguments()
                .getSerializable("listenerType");

        // no stored type: keep the current listener
        if (listenerType == null) {
            return;
        }

        // OTHER returns here and leaves the field as it is. A listener that is neither activity
        // nor fragment is never restored by this method.
        switch (listenerType) {
            case FRAGMENT:
                listener = getTargetFragment();
                break;
            case ACTIVITY:
                break;
            default:
                return;
        }

        this.listener = (Interface) listener;
    }

    public void setListener(Interface listener) {
        this.listener = listener;
        ListenerType listenerType = null;

        // A null listener stores a null type, so onAttach(Activity) later keeps whatever listener is
        // current.
        if (listener == null) {
            setTargetFragment(null, 0);
        } else if (listener instanceof Activity) {
            setTargetFragment(null, 0);
            listenerType = ListenerType.ACTIVITY;
        } else if (listener instanceof Fragment) {
            setTargetFragment((Fragment) listener, 0);
            listenerType = ListenerType.FRAGMENT;
        } else {
            setTargetFragment(null, 0);
            listenerType = ListenerType.OTHER;
        }

        final Bundle args = getArguments();
        args.putSerializable("listenerType", listenerType);
        setArguments(args);
    }


    public Interface getListener() {
        return listener;
    }

    private enum ListenerType {
        ACTIVITY, FRAGMENT, OTHER
    }

}
