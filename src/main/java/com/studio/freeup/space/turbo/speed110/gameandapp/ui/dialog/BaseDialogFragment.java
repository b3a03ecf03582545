/*
 * Empty abstract base for dialog fragments such as ListenerDialogFragment.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.ui.dialog;

public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {

}
