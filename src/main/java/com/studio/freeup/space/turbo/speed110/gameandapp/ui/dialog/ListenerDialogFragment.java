package com.studio.freeup.space.turbo.speed110.gameandapp.ui.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Keeps a listener along with its kind so it can be rebound after recreation. An activity listener
 * comes back from the attaching activity, and a fragment listener from E().
 */
public abstract class ListenerDialogFragment<Interface> extends BaseDialogFragment {

    private Interface listener;

    @Override
    @SuppressWarnings("unchecked")
    public void a(Activity activity) {
        Object listener = activity;
        super.a(activity);

        final ListenerDialogFragment.ListenerType listenerType = (ListenerDialogFragment.ListenerType) k()
                .getSerializable("listenerType");

        // no stored type: keep the current listener
        if (listenerType == null) {
            return;
        }

        // OTHER returns here and leaves the field as it is. A listener that is neither activity
        // nor fragment is never restored by this method.
        switch (listenerType) {
            case FRAGMENT:
                listener = E();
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

        // A null listener stores a null type, so a(Activity) later keeps whatever listener is
        // current.
        if (listener == null) {
            a((Fragment) null, 0);
        } else if (listener instanceof Activity) {
            a((Fragment) null, 0);
            listenerType = ListenerType.ACTIVITY;
        } else if (listener instanceof Fragment) {
            a((Fragment) listener, 0);
            listenerType = ListenerType.FRAGMENT;
        } else {
            a((Fragment) null, 0);
            listenerType = ListenerType.OTHER;
        }

        final Bundle args = k();
        args.putSerializable("listenerType", listenerType);
        m(args);
    }


    public Interface getListener() {
        return listener;
    }

    private enum ListenerType {
        ACTIVITY, FRAGMENT, OTHER
    }

}
