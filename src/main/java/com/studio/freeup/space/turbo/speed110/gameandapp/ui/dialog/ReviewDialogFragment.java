package com.studio.freeup.space.turbo.speed110.gameandapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.market.MarketLinks;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.prefs.ReviewPrefs;

/**
 * Will keep track of how many times the app has been launched and will request a review when it
 * becomes due.
 */
public class ReviewDialogFragment extends ListenerDialogFragment<ReviewDialogFragment.ReviewListener> {

    /** The name of the application. */
    private              String               appName;
    /** The number of launches after which the user gets asked for a review. */
    private              int                  frequency;

    /**
     DefaultConstructor is necessary for dialog fragments
     */
    public ReviewDialogFragment() {

    }

    /**
     * Creates a new instance of the dialog. The dialog will show up on every launch whose count is
     * a multiple of the given frequency.
     */
    private static ReviewDialogFragment createWithFrequency(final String appName, final int frequency) {
        final ReviewDialogFragment fragment = new ReviewDialogFragment();
        fragment.appName = appName;
        fragment.frequency = frequency;

        // The fields are also written to the bundle because onCreateDialog() reads them back from getArguments() when no
        // saved state exists.
        final Bundle args = new Bundle();
        args.putString("key_app_name", appName);
        args.putInt("key_frequency", frequency);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates a new instance of the dialog. The dialog will show up on every 4th launch of the
     * application.
     */
    public static ReviewDialogFragment newInstance(final String appName) {
        // Example: with frequency 4 the dialog is due on launches 4, 8, 12 and so on.
        return ReviewDialogFragment.createWithFrequency(appName, 4);
    }

    /**
     * Increase the launch count.
     */
    private void incrementLaunchCount(final Context context) {
        final SharedPreferences sharedPreferences = ReviewPrefs.getReviewPrefs(context);
        // The stored count only grows by one per call; there is no reset here.
        final int launches = ReviewPrefs.getLaunchCount(sharedPreferences) + 1;
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        ReviewPrefs.putLaunchCount(editor, launches);
        editor.apply();
    }

    /**
     * Check if the dialog should be shown.
     */
    private boolean shouldShowReview(final Context context) {
        final SharedPreferences sharedPreferences = ReviewPrefs.getReviewPrefs(context);
        // The +1 counts the launch in progress, because showIfDue increments only after this
        // check. Example: stored 3 and frequency 4 gives 4 % 4 == 0, so it is due.
        final int launches = ReviewPrefs.getLaunchCount(sharedPreferences) + 1;
        final boolean allowed = ReviewPrefs.isAllowReviewDialog(sharedPreferences);

        // frequency must be positive, since zero throws ArithmeticException. A disallowed dialog
        // never shows, whatever the count.
        return 0 == (launches % frequency) && allowed;
    }

    /**
     * Opens the store page of the application.
     */
    private void openStore(final Context context) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MarketLinks.getMarketUrl(context))));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Modifies the application private preferences to either allow or disallow the review dialog to
     * be shown in the future.
     */
    public void setNeverShowAgain(final Context context, final boolean flag) {
        // flag is stored as the allow setting, so passing false stops future showings and true
        // re-enables them.
        final SharedPreferences sharedPreferences = ReviewPrefs.getReviewPrefs(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        ReviewPrefs.putAllowReviewDialog(editor, flag);
        editor.apply();
    }

    /**
     * Increase the launch count and display the dialog if necessary.
     */
    public boolean showIfDue(final Context context, final FragmentManager fragmentManager, final String tag) {
        // Checked before incrementing so the check and the count refer to the same launch.
        final boolean shouldShowReview = shouldShowReview(context);

        //Shows when the user has passed in the number of calls
        if (shouldShowReview) {
            super.show(fragmentManager, tag);
        }
        // Runs whether or not the dialog showed, so every call counts as one launch.
        incrementLaunchCount(context);

        return shouldShowReview;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_app_name", appName);
        outState.putInt("key_frequency", frequency);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // With no saved state the values come from the creation bundle; after recreation the
        // instance fields are empty and come from outState.
        if (null == savedInstanceState) {
            if (null != getArguments()) {
                appName = getArguments().getString("key_app_name");
            }
            if (null != getArguments()) {
                frequency = getArguments().getInt("key_frequency");
            }

        } else {
            appName = savedInstanceState.getString("key_app_name");
            frequency = savedInstanceState.getInt("key_frequency");
        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_review);
        // Not cancelable, so it only closes through one of the three buttons. The fragment's flag is
        // set, since DialogFragment gives it to the dialog after this returns.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final TextView title = dialog.findViewById(R.id.text_title);

        final Button neverShowAgain = dialog.findViewById(R.id.button_never);
        final Button rate = dialog.findViewById(R.id.button_review);
        final Button showLater = dialog.findViewById(R.id.button_later);

        title.setText(
                getString(R.string.review_title, appName));

        neverShowAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (null != getListener()) {
                    getListener().onNever();
                }

                dismiss();

                // Stores false, so the dialog is not offered again.
                setNeverShowAgain(getActivity(), false);

            }
        });

        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (null != getListener()) {
                    getListener().onReview();
                }

                dismiss();

                // Rating also turns the dialog off before the store page opens.
                setNeverShowAgain(getActivity(), false);
                openStore(getActivity());
            }
        });

        showLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (null != getListener()) {
                    getListener().onLater();
                }

                // Later only dismisses, so the dialog is offered again on the next due launch.
                dismiss();
            }
        });

        return dialog;
    }

    public interface ReviewListener {
        void onReview();

        void onLater();

        void onNever();
    }

}
