/*
 * Screen for picking the main list's sort order, stored as an int under the main_sort preference:
 * 0 for recent, 1 for name, 2 for installed. The saved value is read from MainActivity's
 * preferences to check the matching radio button. The radio group listener then tracks the choice
 * in sortOrder, and only the save button writes it back and closes. Leaving any other way keeps
 * the stored value. When ads are not removed, an interstitial is loaded at start and shown on save
 * if ready.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.studio.freeup.space.turbo.speed110.gameandapp.R;

public class MainSort extends BaseActivity {
    public TextView sortTitle;
    public RadioButton recentRadio;
    public RadioButton nameRadio;
    public RadioButton installedRadio;
    public ImageButton saveButton;
    /**
     * Current choice; starts at 0, which is also the fallback when no value is stored.
     */
    public int sortOrder = 0;
    InterstitialAd interstitialAd;
    /**
     * Starts loading an interstitial and reloads it after each close, so a later save can show
     * one; onCreate calls it only when ads are not removed.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.adm_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Begin loading your interstitialAd.
                interstitialAd.loadAd(adRequest);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_sort);
        if (!MainActivity.adsRemoved) {
            loadInterstitialAd();
        }
        recentRadio = this.findViewById(R.id.recent);
        nameRadio = this.findViewById(R.id.name);
        installedRadio = this.findViewById(R.id.installed);
        sortTitle = this.findViewById(R.id.sort_title);
        saveButton = this.findViewById(R.id.btn_save);
        recentRadio.setTypeface(MainActivity.titleFont);
        nameRadio.setTypeface(MainActivity.titleFont);
        installedRadio.setTypeface(MainActivity.titleFont);
        sortTitle.setTypeface(MainActivity.titleFont);
        // The three options slide in from the left with durations of 500, 600 and 700 ms, so they
        // arrive one after another.
        Animation slideFromLeft = AnimationUtils.loadAnimation(MainSort.this, R.anim.slide_from_left);
        slideFromLeft.setDuration(500);
        slideFromLeft.setInterpolator(new DecelerateInterpolator());
        recentRadio.startAnimation(slideFromLeft);
        Animation slideFromLeft1 = AnimationUtils.loadAnimation(MainSort.this, R.anim.slide_from_left);
        slideFromLeft1.setDuration(600);
        slideFromLeft1.setInterpolator(new DecelerateInterpolator());
        nameRadio.startAnimation(slideFromLeft1);
        Animation slideFromLeft2 = AnimationUtils.loadAnimation(MainSort.this, R.anim.slide_from_left);
        slideFromLeft2.setDuration(700);
        slideFromLeft2.setInterpolator(new DecelerateInterpolator());
        installedRadio.startAnimation(slideFromLeft2);
        RadioGroup sortOrderGroup = this.findViewById(R.id.radiogroup);
        // Uses the field's 0 as the default, so the recent option is checked on first use.
        sortOrder = MainActivity.instance.prefs.getInt("main_sort", sortOrder);
        // The button is checked before the group listener is registered, so this does not run the
        // listener; sortOrder already holds the stored value anyway. A stored value outside 0 to 2
        // checks nothing.
        switch (sortOrder) {
            case 0:
                recentRadio.setChecked(true);
                break;
            case 1:
                nameRadio.setChecked(true);
                break;
            case 2:
                installedRadio.setChecked(true);
                break;
        }

        sortOrderGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Maps each radio id back to its stored number; an id outside the three
                        // cases leaves sortOrder unchanged.
                        switch (checkedId) {
                            case R.id.recent:
                                sortOrder = 0;
                                break;
                            case R.id.name:
                                sortOrder = 1;
                                break;
                            case R.id.installed:
                                sortOrder = 2;
                                break;
                        }
                    }
                }
        );

        this.saveButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // interstitialAd stays null when ads are removed, so the show is skipped
                        // then.
                        if (interstitialAd != null) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                        // Committed synchronously before finish, so the new value is already
                        // stored when the previous screen resumes.
                        MainActivity.instance.editor.putInt("main_sort", sortOrder).commit();
                        finish();
                    }
                }
        );

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
