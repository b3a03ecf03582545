/*
 * Lists the user-installed apps so the user can tick some and add them to MainActivity.apps.
 * onCreate starts ad loading unless MainActivity.adsRemoved is set, then runs LoadAppsTask. That
 * task works on a background thread. It reads each non-system package not already in
 * MainActivity.apps, and fills appList along with three lists kept in step with it: pids, appKeys
 * and installTimes. When it ends, showContent hides the loading views and sorts by name. Each sort
 * orders one key list, maps each key back to the first matching entry in appList, and installs a
 * new ListItemAdapter over sortedList.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppEntry;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter.ListItemAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AddApps extends BaseActivity {
    public TextView sortTitle;
    /**
     * Last sort chosen in the popup: 0 for recently run, 1 for name, 2 for install time.
     */
    public int sortMode;
    public ListView listView;
    public ListItemAdapter adapter;
    /**
     * Filled by the background load; the add button later clears it and refills it with only the
     * ticked entries.
     */
    public ArrayList<AppEntry> appList = new ArrayList<>();
    /**
     * One value per loaded app, appended in step with appList, then sorted in place by
     * sortByInstallTime, so after a sort its order no longer matches appList.
     */
    public ArrayList<Long> installTimes = new ArrayList<>();
    /**
     * Keys are the label, then "_-_", then the package, so a plain string sort orders by label and
     * the text after the separator identifies the entry.
     */
    public ArrayList<String> appKeys = new ArrayList<>();
    /**
     * Real pids for running apps and placeholder pids from getPid for the rest; sortByRecentlyRun
     * sorts it in place.
     */
    public ArrayList<Integer> pids = new ArrayList<>();
    /**
     * getPid hands out 0, then -1, -2 and so on, so each app without a running process gets a
     * distinct value below every real pid.
     */
    public int nextFakePid = 0;
    public ImageButton addButton;
    /**
     * Cleared and rebuilt by every sort; the adapter installed by that sort shows it.
     */
    public ArrayList<AppEntry> sortedList = new ArrayList<>();

    //Facebook ads
    InterstitialAd interstitialAd;
    NativeBannerAd nativeBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_apps);

        //show facebook ads unless they were removed
        if (MainActivity.adsRemoved != true) {

            //for interstitial
            loadInterstitialAd();

            //for bannerAd
            loadNativeBannerAd();
        }

        listView = findViewById(R.id.ListView);

        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appList.clear();
                // Walks the items of the adapter now on screen, so the added apps keep the order
                // of the current sort.
                for (int x = 0; x < adapter.items.size(); x++) {
                    if (adapter.items.get(x).checked == true) {
                        long m = Calendar.getInstance().getTimeInMillis();
                        // Adding the index keeps the stamps distinct when several items are
                        // stamped in the same millisecond: with m = 1000, items at positions 0 and
                        // 3 get 1000 and 1003.
                        adapter.items.get(x).addedTime = m + x;
                        appList.add(adapter.items.get(x));
                    }
                }
                // Inserts the picked apps at the front of MainActivity.apps, in their on-screen
                // order, before closing the screen.
                MainActivity.apps.addAll(0, appList);
                finish();
            }
        });

        // Get the list of installed applications
        new LoadAppsTask().execute();

        sortTitle = findViewById(R.id.sort_title);
        sortTitle.setTypeface(MainActivity.titleFont);
        LinearLayout sortll = findViewById(R.id.sort_ll);
        sortll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sorts read the lists that the background load fills, so they wait until it
                // has shown them.
                if (adapter != null) {
                    ShowSortPopupWindow(v);
                }
            }
        });
    }

    //for facebook inters
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the interstitial as soon as it has loaded, with no other trigger.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    //for facebook native banner
    private void loadNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_nativeBanner_MainFront));
        NativeAdListener listener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the loaded banner with the HEIGHT_100 template and appends it to the
                // container from the layout.
                View adView = NativeBannerAdView.render(AddApps.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeAdContainer = findViewById(R.id.native_banner_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeBannerAd.setAdListener(listener);
        nativeBannerAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Either ad may be null when ads were removed and its loader never ran; both are released
        // before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    public void ShowSortPopupWindow(View v) {
        LayoutInflater inflater = getLayoutInflater();
        View popupView = inflater.inflate(R.layout.popup_add_app, null);
        final PopupWindow popup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = popupView.findViewById(R.id.sort_ll);

        TextView text = popupView.findViewById(R.id.popup_title);
        // The popup header repeats the label of the current sort.
        text.setText(sortTitle.getText());
        text.setTypeface(MainActivity.titleFont);

        // Tapping the header row inside the popup only closes it.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popup.dismiss();
            }
        });

        // A focusable popup that has a background drawable closes on a touch outside it or on the
        // back key.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable());

        int[] location = new int[2];
        // Get location of anchor view on screen
        v.getLocationOnScreen(location);
        // Show popupWindow at the anchor's top left, shifted 50px to the left
        popup.showAtLocation(v, Gravity.TOP | Gravity.LEFT, location[0] - 50,
                location[1]);

        // sort recently run
        TextView recent = popupView.findViewById(R.id.sort_recent);
        recent.setTypeface(MainActivity.titleFont);
        recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortTitle.setText(getResources().getString(
                        R.string.sort_apps_recent));
                sortMode = 0;
                popup.dismiss();
                sortByRecentlyRun();
            }
        });

        // sort by name
        TextView name = popupView.findViewById(R.id.sort_name);
        name.setTypeface(MainActivity.titleFont);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortTitle.setText(getResources()
                        .getString(R.string.sort_apps_name));
                popup.dismiss();
                sortMode = 1;
                sortByName();
            }
        });

        // sort by newest install
        TextView installed = popupView
                .findViewById(R.id.sort_installed);
        installed.setTypeface(MainActivity.titleFont);
        installed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortTitle.setText(getResources().getString(
                        R.string.sort_apps_installed));
                sortMode = 2;
                popup.dismiss();
                sortByInstallTime();
            }
        });
    }

    /**
     * Called from onPostExecute once the lists are filled. It reveals the list and the add button,
     * and starts with the name order, which also builds the first adapter.
     */
    public void showContent() {
        findViewById(R.id.load_consel).setVisibility(View.GONE);
        findViewById(R.id.load_wheel).setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);

        sortByName();
    }

    public void sortByInstallTime() {
        sortedList.clear();
        // Newest first: times 100, 300, 200 become 300, 200, 100, and each is matched to the first
        // app in appList whose installTime equals it.
        Collections.sort(installTimes, Collections.reverseOrder()); // descend
        for (int a = 0; a < installTimes.size(); a++) {
            Long m = installTimes.get(a);
            for (int s = 0; s < appList.size(); s++) {
                if (m.equals(appList.get(s).installTime)) {
                    sortedList.add(appList.get(s));
                    break;
                }
            }
        }

        // Each sort builds a new adapter rather than reordering the old one; this sort passes 2 as
        // the last argument, and the other two pass 1.
        adapter = new ListItemAdapter(AddApps.this, sortedList, 2);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void sortByName() {
        sortedList.clear();
        // Sorts on the whole key, so apps order by label using String's case-sensitive order:
        // "Zoom" comes before "maps".
        Collections.sort(appKeys);
        for (int a = 0; a < appKeys.size(); a++) {
            // Takes the text after the first separator: "Maps_-_com.example.maps" gives
            // "com.example.maps".
            String packageName = appKeys.get(a).split("_-_")[1];
            for (int s = 0; s < appList.size(); s++) {
                if (packageName.equals(appList.get(s).packageName)) {
                    sortedList.add(appList.get(s));
                    break;
                }
            }
        }

        adapter = new ListItemAdapter(AddApps.this, sortedList, 1);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void sortByRecentlyRun() {
        sortedList.clear();
        // Higher pids first: 1200, 0, 850, -1 becomes 1200, 850, 0, -1, so apps with real pids
        // lead and those with placeholders follow in the order they were loaded.
        Collections.sort(pids, Collections.reverseOrder()); // descend
        for (int a = 0; a < pids.size(); a++) {
            int pid = pids.get(a);
            for (int s = 0; s < appList.size(); s++) {
                if (pid == appList.get(s).pid) {
                    sortedList.add(appList.get(s));
                    break;
                }
            }
        }

        adapter = new ListItemAdapter(AddApps.this, sortedList, 1);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /* =================================================================
     * AsyncTask class to load applications
     * =============================================================== */

    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the load; the spinner keeps rotating until
            // onPostExecute clears it.
            findViewById(R.id.load_wheel).startAnimation(AnimationUtils.loadAnimation(AddApps.this,
                            R.anim.rotate));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread and only appends to the activity's lists; views are touched
            // later, in onPostExecute.
            PackageManager packageManager = getPackageManager();

            for (ApplicationInfo packageInfo : packageManager
                    .getInstalledApplications(0)) {
                // Skips system apps.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
                    continue;

                Boolean skip = false;
                String name = packageManager.getApplicationLabel(packageInfo)
                        .toString();
                String packageName = packageInfo.packageName;
                int pid = 0;

                // An app is skipped when an entry in MainActivity.apps has the same label and
                // package, so apps already added are not offered again. The first clause also
                // skips this app's own package when its label is "Game Booster".
                for (int x = 0; x < MainActivity.apps.size(); x++) {
                    if ((packageName.equals(getResources().getString(R.string.package_name)) && name.equals("Game Booster"))
                            || (name.equals(MainActivity.apps.get(x).name) && packageName
                            .equals(MainActivity.apps.get(x).packageName))) {
                        skip = true;
                        break;
                    }
                }

                if (skip == true) {
                    continue;
                }

                // pids and appKeys are appended before getPackageInfo can throw
                // NameNotFoundException, so for a package that fails there, those keys have no
                // entry in appList and the sort loops find no match for them.
                try {
                    pid = getPid(packageName);
                    pids.add(pid);

                    appKeys.add(name + "_-_" + packageName);
                    installTimes.add(packageManager.getPackageInfo(
                            packageInfo.packageName, 0).firstInstallTime);

                    AppEntry app = new AppEntry(name,
                            packageManager.getApplicationIcon(packageInfo));

                    app.packageName = packageName;
                    app.installTime = packageManager.getPackageInfo(
                            packageInfo.packageName, 0).firstInstallTime;
                    app.installDate = formatDate(packageManager.getPackageInfo(
                            packageInfo.packageName, 0).firstInstallTime,
                            "MM/dd/yy");
                    app.pid = pid;
                    // Size in bytes of the package's public source file.
                    Long size = new File(packageInfo.publicSourceDir).length();
                    // Bytes to mebibytes with two decimals: 5,242,880 bytes gives "5.00 MB".
                    app.fileSize = String.format("%2.02f", size / 1048576f)
                            + " MB";
                    appList.add(app);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Back on the UI thread, after the load has finished.
            findViewById(R.id.load_wheel).clearAnimation();
            showContent();
        }

        /* =================================================================
         * Helper method to format the date time
         * =============================================================== */

        public String formatDate(long timeInMiliseconds, String dateFormat) {

            // The pattern is formatted in the device's default time zone, through a Calendar set
            // to the given epoch milliseconds.
            SimpleDateFormat format = new SimpleDateFormat(dateFormat);

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeInMiliseconds);
            return format.format(cal.getTime());
        }

        /* =================================================================
         * Helper method to get pid of application
         * =============================================================== */

        public int getPid(String processName) {
            /* Call the Activity manager with a request for the current processes. */
            ActivityManager am = (ActivityManager) AddApps.this
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Process names are compared with the package name, which is the name of an app's
            // default process.
            List<ActivityManager.RunningAppProcessInfo> processes = am
                    .getRunningAppProcesses();

            /*
             * Return the pid of the running process with the given name.
             */
            for (int i = 0; i < processes.size(); i++) {
                if (processName.equals(processes.get(i).processName)) {
                    // The first process with a matching name wins.
                    return processes.get(i).pid;
                }
            }
            /* Not running: return a decreasing placeholder value */
            return nextFakePid--;
        }
    }
}
