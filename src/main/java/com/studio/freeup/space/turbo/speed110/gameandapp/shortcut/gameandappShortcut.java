/*
 * Shows a grid of the user's chosen apps and, when one is tapped, plays a timed boost sequence and
 * then launches that app. onCreate restores the list from the JSON stored under "apps" in shared
 * preferences, keeping only packages that are still installed, and onPostResume writes the shared
 * static list back there on every resume. A tap waits 2 seconds, then starts a 500 ms text pulse
 * on a scheduler and a Timer that raises the number progress bar by 5 every 100 ms. When the bar
 * reads exactly 90, a BoostTask sleeps in the background and then either launches the app and
 * closes this screen or, with no launch intent, stops the timers and resets the bar. The selecting
 * flag blocks new boosts from an accepted tap until that reset, and onDestroy stops pending
 * callbacks, the scheduler and the timer.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.shortcut;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.daimajia.numberprogressbar.OnProgressBarListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.dialog.ReviewDialogFragment;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.util.AnimatorHelper;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.util.StringResources;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.util.TypefaceManager;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.BaseActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.SplashScreen;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.config.AppSelectionJson;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppEntry;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.font.util.FontUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shortcut game booster screen. Picking an app from the grid runs a short
 * simulated boost ({@link BoostTask}) and then launches that app.
 */
public class gameandappShortcut extends BaseActivity implements ReviewDialogFragment.ReviewListener, OnProgressBarListener {

    /**
     * Assigned in onCreate to the newest instance of this screen; appContext below is set to the
     * same object.
     */
    public static gameandappShortcut instance;
    /**
     * Shared list behind the grid: grid positions index straight into it, onCreate refills it from
     * preferences, and onPostResume saves it back on each resume.
     */
    public static ArrayList<AppEntry> appList = new ArrayList<>();
    public static ShortcutListAdapter gridAdapter;
    public static GridView gridView;
    /**
     * Reset to 0 whenever the grid adapter is rebuilt, in onCreate and in onBackPressed.
     */
    public static int checkedCount = 0;
    public static ArrayList<AppMode> modeList = new ArrayList<>();
    public static Context appContext;
    /**
     * The four selection fields below are filled on an accepted tap; the delayed boost reads the
     * name and icon, and BoostTask receives selectedApp.
     */
    public static int lastSelectedIndex;
    public static AppEntry selectedApp;
    public static Drawable selectedIcon;
    public static String selectedName;
    /**
     * Mirrors the "notification_on" preference, which defaults to true when absent.
     */
    public static Boolean notificationOn = true;
    /**
     * Countdown read from "notification_count"; a notification is shown when it reaches 1 or less.
     */
    public static int notificationCount = 0;
    public static FrameLayout coverFrame;
    public Boolean applyModeOn = false;
    /**
     * True from an accepted tap until a failed launch clears it; while true, taps still show the
     * cover and icons but start nothing.
     */
    public Boolean selecting = false;
    /**
     * Read from "total_execution" in onCreate and stored back one higher on every creation of this
     * screen.
     */
    public int executionCount = 0;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public RelativeLayout gridLayout;
    public LinearLayout applyModeLayout;
    public ImageView rotatingIcon;
    public ImageView hiddenIcon;
    public ImageView activeIcon;
    /**
     * Height of coverFrame captured from its layout params in onCreate, so every reset of the
     * cover restores that original height.
     */
    public int coverHeight;
    LinearLayout coverLayout;
    TextView boostingText;
    TextView titleTop;
    TextView titleBottom;
    ProgressBar loadingBar;
    private Timer progressTimer;
    private NumberProgressBar progressBar;
    /**
     * Created anew for each boost in startProgressUpdates and shut down on a failed launch or in
     * onDestroy.
     */
    private ScheduledExecutorService scheduler;

    private InterstitialAd interstitialAd;
    /**
     * Built while the activity is constructed on the main thread, so the runnables it posts run on
     * the UI thread, where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Returns (end - start) * fraction, rounded; for the 0 to 100 range used here, fraction 0.25
     * gives 25 and fraction 1 gives 100.
     */
    private TypeEvaluator<Integer> evaluator = new TypeEvaluator<Integer>() {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            return Math.round((endValue - startValue) * fraction);
        }
    };
    /**
     * Pushes each animated integer from the progress animator into loadingBar.
     */
    private ValueAnimator.AnimatorUpdateListener progressListener = new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
            loadingBar.setProgress((Integer) animation.getAnimatedValue());
        }
    };

    /**
     * Animates boosting text to indicate infinite execution.
     */
    private void animateBoostingText() {
        // Fades in over 250 ms and then out over 250 ms, so one pulse lasts 500 ms, matching the
        // scheduler's delay and keeping the pulses back to back.
        List<Animator> animList = new ArrayList<>();
        ObjectAnimator appearAnim = ObjectAnimator.ofFloat(boostingText, "alpha", 0.0F, 1.0f);
        appearAnim.setDuration(250);
        ObjectAnimator disappearAnim = ObjectAnimator.ofFloat(boostingText, "alpha", 1.0F, 0.0F);
        disappearAnim.setDuration(250);
        animList.add(appearAnim);
        animList.add(disappearAnim);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animList);
        animatorSet.start();
    }

    /**
     * Builds, but does not start, a linear 2000 ms animator from 0 to 100 that uses the evaluator
     * and progressListener; with linear timing, 1000 ms in gives 50.
     */
    private Animator createProgressAnimator() {
        ValueAnimator progressAnimator = new ValueAnimator();
        progressAnimator.setObjectValues(0, 100);
        progressAnimator.setEvaluator(evaluator);
        progressAnimator.addUpdateListener(progressListener);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(2000);
        return progressAnimator;
    }

    private void updateTitles() {
        // Applies the typefaces from TypefaceManager to both title lines.
        FontUtils.applyFont(titleTop, TypefaceManager.getInstance(this).getTypefaces());
        FontUtils.applyFont(titleBottom, TypefaceManager.getInstance(this).getTypefaces());
    }

    private void updateTopTitle() {
        // This runs in onCreate before this instance builds its adapter, so it counts the shared
        // app list that the main screen has loaded. Zero or one item (the "add apps" tile) shows
        // the "add" titles; two or more show the "ready" titles.
        if (appList.size() <= 1) {
            titleTop.setText(StringResources.getString(gameandappShortcut.this, R.string.gameboost_top_add));
            titleBottom.setText(StringResources.getString(gameandappShortcut.this, R.string.gameboost_top_game));
        } else {
            titleTop.setText(StringResources.getString(gameandappShortcut.this, R.string.gameboost_top_boost));
            titleBottom.setText(StringResources.getString(gameandappShortcut.this, R.string.gameboost_top_ready));
        }
    }

    /**
     * Callers check adsRemoved too; the closed-ad listener loads a fresh ad so that a later home
     * tap can show one again.
     */
    private void loadInterstitialAd() {
        if (!MainActivity.adsRemoved) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.adm_interstitial));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    private void startIconRotation() {
        // Loads the rotate_circle animation resource and starts it on the icon behind the grid.
        Animation rotateCircle = AnimationUtils.loadAnimation(this, R.anim.rotate_circle);
        rotatingIcon.setAnimation(rotateCircle);
        rotatingIcon.startAnimation(rotateCircle);
    }

    private void startProgressUpdates() {
        // Each call makes a new two-thread pool; with fixed delay, a run starts 500 ms after the
        // previous one ends, from time 0. The task only posts to the handler, because the text
        // view must be animated on the UI thread.
        scheduler = Executors.newScheduledThreadPool(2);
        scheduler.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        animateBoostingText();
                    }
                });
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Checks whether apps are installed.
     *
     * @param packagename The package name to check.
     * @return Whether installed or not.
     */
    public static Boolean isPackageInstalled(Context context, String packagename) {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
        // that exception is the only false result.
        try {
            context.getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Parses app list from JSON and populates necessary arrays.
     *
     * @param jsonString The JSON to parse.
     * @return A list of installed and available apps as parsed and generated content from JSON.
     */
    public static ArrayList<AppEntry> parseAppList(Context context, String jsonString) {
        // Expects an object whose "apps" array holds one object per app; any JSONException stops
        // parsing and returns the entries collected so far, so a bad fifth entry leaves four.
        ArrayList<AppEntry> result = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray array = json.getJSONArray("apps");
            int modeKey;
            for (int i = 0; i < array.length(); i++) {
                JSONObject entryObject = array.getJSONObject(i);
                AppEntry appEntry = new AppEntry();
                // Only package_name is read before the install check, so entries for removed apps
                // are skipped without their other fields being read.
                appEntry.packageName = entryObject.getString("package_name");
                if (isPackageInstalled(context, appEntry.packageName)) {
                    appEntry.name = entryObject.getString("appname");
                    appEntry.installTime = entryObject.getLong("updated");
                    appEntry.addedTime = entryObject.getLong("added");
                    appEntry.fileSize = entryObject.getString("file_size");
                    appEntry.installDate = entryObject.getString("installed_date");
                    modeKey = entryObject.getInt("mode_id");
                    // A mode_id of -1 means no mode; an id with no match in modeList also leaves
                    // the entry's mode as AppEntry sets it.
                    if (modeKey != -1) {
                        for (int k = 0; k < modeList.size() - 1; k++) {
                            if (modeKey == modeList.get(k).id) {
                                appEntry.mode = modeList.get(k);
                                break;
                            }
                        }
                    }
                    // A missing icon leaves the entry's icon unchanged instead of dropping the
                    // entry.
                    try {
                        appEntry.icon = context.getPackageManager().getApplicationIcon(appEntry.packageName);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    result.add(appEntry);
                }
            }
        } catch (JSONException ignored) {
        }
        return result;
    }

    @Override
    public void onLater() {
    }

    @Override
    public void onReview() {
    }

    @Override
    public void onNever() {
    }

    @Override
    public void onBackPressed() {
        // In apply mode, Back leaves that mode and rebuilds the grid instead of closing the
        // screen.
        if (applyModeOn) {
            exitApplyMode();
            checkedCount = 0;
            gridAdapter = new ShortcutListAdapter(appList, false, this, false);
            gridView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
            activeIcon.setVisibility(View.VISIBLE);
            coverFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, coverHeight));
            Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_to_right);
            slide.setDuration(300);
            slide.setInterpolator(new AccelerateInterpolator());
            applyModeLayout.startAnimation(slide);
            applyModeLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_booster_shortcut);

        // The grid, cover and title views below must be found before any listener or adapter uses
        // them.
        if (!MainActivity.adsRemoved) {
            loadInterstitialAd();
        }

        coverLayout = findViewById(R.id.main_cover);

        rotatingIcon = findViewById(R.id.iv2);
        hiddenIcon = findViewById(R.id.iv3);

        titleTop = findViewById(R.id.game_boost_center_title1);
        titleBottom = findViewById(R.id.game_boost_center_title2);
        boostingText = findViewById(R.id.game_boost_boosting_text);

        updateTopTitle();

        startIconRotation();
        updateTitles();

        progressBar = findViewById(R.id.game_boost_progressbar);
        progressBar.setOnProgressBarListener(this);

        prefs = getSharedPreferences("my_shared_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The count defaults to 1 and is stored one higher, so the first ever creation stores 2;
        // commit writes synchronously.
        executionCount = prefs.getInt("total_execution", 1);
        prefsEditor.putInt("total_execution", executionCount + 1).commit();
        Typeface.createFromAsset(this.getApplicationContext().getAssets(), "alieron_regular.otf");
        Typeface.createFromAsset(getApplicationContext().getAssets(), "octopus_rounded_300.otf");
        TextView title = this
                .findViewById(R.id.activity_title);
        title.setText(this.getResources().getString(R.string.app_name));

        appContext = this;
        instance = this;

        // The sentinel default marks a missing key; in that case the shared list is kept as it
        // already was.
        String jsonString = prefs.getString("apps", "appsnotfound");
        if (!jsonString.equals("appsnotfound")) {
            appList.clear();
            appList.addAll(parseAppList(this, jsonString));
        }
        // The list is passed to MainActivity.endWithAddTile before any adapter is built on it.
        MainActivity.endWithAddTile(this, appList);

        notificationOn = prefs.getBoolean("notification_on", true);
        // With the default of 1, the first open shows the notification, sets 4 and stores 3; the
        // next opens store 2 and 1, and the fourth shows it again, so it appears on every third
        // open.
        if (notificationOn) {
            notificationCount = prefs.getInt("notification_count", 1);
            if (notificationCount <= 1) {
                showBoostNotification();
                notificationCount = 4;
            }
            notificationCount--;
            prefsEditor.putInt("notification_count", notificationCount).commit();
        }

        coverFrame = findViewById(R.id.cover_fl);

        gridLayout = findViewById(R.id.RelativeGrid);
        gridView = findViewById(R.id.GridView);
        // Read before the cover is given new layout params below, so it keeps the layout's own
        // height.
        coverHeight = coverFrame.getLayoutParams().height;

        ImageView btnGift = findViewById(R.id.btn_gift);
        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ImageView btnHome = findViewById(R.id.btn_home);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is shown only if one has finished loading; the splash screen is opened
                // either way.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                Intent intent = new Intent(gameandappShortcut.this, SplashScreen.class);
                startActivity(intent);
            }
        });

        activeIcon = findViewById(R.id.iv1);

        applyModeLayout = findViewById(R.id.ApplyMode);

        // The adapter built with true is replaced right away by one built with false, so the grid
        // ends up showing the second one.
        gridAdapter = new ShortcutListAdapter(appList, true, this, false);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        checkedCount = 0;

        gridAdapter = new ShortcutListAdapter(appList, false, this, false);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        activeIcon.setVisibility(View.VISIBLE);
        coverFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, coverHeight));

        // Positions index appList directly, since both adapters are built on that list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                coverLayout.setVisibility(View.VISIBLE);

                activeIcon.setVisibility(View.VISIBLE);
                rotatingIcon.setVisibility(View.VISIBLE);

                if (!selecting) {
                    // The "add apps" tile opens the app picker instead of boosting
                    String addAppsLabel = getResources().getString(R.string.add_apps);
                    // The tile is found by comparing its name with the add_apps string, not by its
                    // position.
                    if (addAppsLabel.equals(appList.get(position).name)) {
                        Intent intent = new Intent(gameandappShortcut.this, AddAppsActivity.class);
                        startActivity(intent);
                    } else {
                        // Set at once, not only when the delayed boost starts, so taps during the
                        // 2-second wait are also ignored.
                        selecting = true;
                        selectedIcon = appList.get(position).icon;
                        selectedName = appList.get(position).name;
                        lastSelectedIndex = position;
                        selectedApp = appList.get(lastSelectedIndex);

                        // The boost itself starts 2000 ms after the tap; onDestroy removes this
                        // runnable if the screen goes first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                selecting = true;

                                boostingText.setVisibility(View.VISIBLE);
                                rotatingIcon.setVisibility(View.INVISIBLE);

                                // Starts the text fully transparent, so the first pulse fades it
                                // in from nothing.
                                boostingText.setAlpha(0.0f);
                                titleTop.setText(selectedName);
                                titleBottom.setText("");

                                startProgressUpdates();

                                progressBar.setVisibility(View.VISIBLE);

                                activeIcon.setImageDrawable(selectedIcon);
                                rotatingIcon.clearAnimation();
                                rotatingIcon.setAnimation(null);

                                Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                                activeIcon.startAnimation(blinkAnimation);

                                final AnimatorSet tmpSet = new AnimatorSet();

                                final Animator[] setFade = new Animator[]{
                                        AnimatorHelper.fadeIn(boostingText).setDuration(200),
                                        AnimatorHelper.fadeIn(titleBottom).setDuration(200)
                                };

                                // The spin goes from 0 to 1440 degrees, four full turns, over the
                                // same 2000 ms as the progress animator.
                                final Animator[] progressAndSpin = new Animator[]{
                                        createProgressAnimator(),
                                        AnimatorHelper.animateWithInterpolator(rotatingIcon, new AccelerateDecelerateInterpolator(),
                                                AnimatorHelper.rotationHolder(0.0F, 1440.0F)).setDuration(2000)};

                                AnimatorHelper.playTogether(setFade);
                                AnimatorHelper.playTogether(progressAndSpin);

                                // The first tick comes after 1000 ms, then one every 100 ms; from
                                // 0, the eighteenth tick reads 90, about 2.7 seconds after the
                                // boost starts.
                                progressTimer = new Timer();
                                progressTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.incrementProgressBy(5);
                                                // The task starts only on the tick that reads
                                                // exactly 90, so one pass of the bar starts it once,
                                                // while the timer keeps ticking.
                                                if (progressBar.getProgress() == 90) {
                                                    new BoostTask(selectedApp, gameandappShortcut.this).execute();
                                                }
                                            }
                                        });
                                    }
                                }, 1000, 100);

                                tmpSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });

                                tmpSet.start();
                            }
                        }, 2000);
                    }
                }
            }
        });

        ReviewDialogFragment reviewDialog = ReviewDialogFragment.newInstance(getString(R.string.app_name));
        reviewDialog.setListener(this);
        reviewDialog.showIfDue(this, getSupportFragmentManager(), "review_dialog");
    }

    @Override
    protected void onDestroy() {
        // Stops the repeating rotation, a boost start still pending, and the boost's text pulse and
        // progress timer where a boost started them, before the views go away.
        rotatingIcon.clearAnimation();
        rotatingIcon.setAnimation(null);
        // Passing null removes every pending callback, the delayed boost start and any pulse
        // runnables already posted by the scheduler alike.
        handler.removeCallbacksAndMessages(null);
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        // iv2 and iv3 are the rotating and hidden icons; both are hidden each time the screen
        // resumes.
        ImageView thirdIcon = findViewById(R.id.iv3);
        findViewById(R.id.iv2).setVisibility(View.INVISIBLE);
        thirdIcon.setVisibility(View.INVISIBLE);

        activeIcon.setVisibility(View.VISIBLE);
        // The picker may have added apps to the list while this screen was away.
        gridAdapter.notifyDataSetChanged();

        exitApplyMode();
        AppSelectionJson json = new AppSelectionJson();
        json.apps = gameandappShortcut.appList;
        // Saves the shared list on every resume, including the first one after onCreate, so apps
        // added elsewhere persist under "apps".
        prefsEditor.putString("apps", json.appsToJson()).commit();

        super.onPostResume();
    }

    @Override
    public void onProgressChange(int current, int max) {
        // Called by the number progress bar on each change; once it reports its maximum, progress
        // is set to 100.
        if (current == max) {
            progressBar.setProgress(100);
        }
    }

    public void exitApplyMode() {
        // Does nothing unless apply mode is on; otherwise it restores the icon, the cover height
        // and hides the apply-mode panel.
        if (applyModeOn) {
            applyModeOn = false;
            activeIcon.setVisibility(View.VISIBLE);
            coverFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, coverHeight));
            applyModeLayout.setVisibility(View.GONE);
        }
    }

    public void showBoostNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Taps open the splash screen; the fixed id 1 means each new notification replaces the
        // previous one instead of stacking.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                gameandappShortcut.this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(getResources().getString(R.string.app_name));
        mBuilder.setContentText(getResources().getString(R.string.notification_message));

        Intent notificationIntent = new Intent(gameandappShortcut.this, SplashScreen.class);
        mBuilder.setContentIntent(PendingIntent.getActivity(gameandappShortcut.this, 0, notificationIntent, 1));

        notificationManager.notify(1, mBuilder.build());
    }

    public class BoostTask extends AsyncTask<String, Integer, String> {
        private AppEntry app;

        public BoostTask(AppEntry item, Context ctx) {
            this.app = item;
        }

        @Override
        protected String doInBackground(String... params) {
            // Four sleeps of 400 ms make about 1.6 seconds; an interrupt is printed and the loop
            // goes on to the next sleep.
            for (int i = 0; i < 4; i++) {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String params) {
            // Runs on the UI thread once the sleeps end, so it may touch views and start
            // activities.
            Toast.makeText(gameandappShortcut.this, "Boosted", Toast.LENGTH_LONG).show();

            try {
                // A package with no launcher activity returns null. That case is turned into
                // NameNotFoundException: the boost ends here and the screen takes a tap again.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(app.packageName);
                if (launchIntent != null) {
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // This screen is finished before the app is started, so Back from the launched
                    // app does not return here.
                    finish();
                    startActivity(launchIntent);
                } else {
                    throw new PackageManager.NameNotFoundException();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Stops the pulse and the ticking bar and zeroes it; since the Timer is cancelled,
                // the next boost schedules a new one.
                scheduler.shutdownNow();
                progressTimer.cancel();
                progressBar.setProgress(0);
                selecting = false;
            }
            super.onPostExecute(params);
        }
    }
}
