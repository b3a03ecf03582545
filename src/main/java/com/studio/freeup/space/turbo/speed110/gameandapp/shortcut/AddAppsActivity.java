/*
 * Lets the user pick installed non-system apps to add to the shortcut list. onCreate starts
 * LoadAppsTask, which on a background thread fills allApps and three key lists (pids,
 * labelPackageKeys, installTimes) with an entry for each app not already in
 * gameandappShortcut.appList. onPostExecute then hides the loading views and shows a name-sorted
 * list. Each sort orders one key list, maps each key back to the first matching AppEntry in
 * sortedApps, and rebuilds the adapter. The add button moves the checked rows, stamped with an
 * added time, to the front of gameandappShortcut.appList and closes the activity.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.shortcut;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.BaseActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppEntry;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter.ListItemAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AddAppsActivity extends BaseActivity {
    public ImageButton addButton;
    /**
     * Every app the load accepted, until the add button clears it and refills it with only the
     * checked rows.
     */
    public ArrayList<AppEntry> allApps = new ArrayList<AppEntry>();
    /**
     * The three key lists are filled in load order but each is sorted in place by its own sort.
     * They serve only as ordered keys and are never indexed in parallel with allApps.
     */
    public ArrayList<Long> installTimes = new ArrayList<Long>();
    public ArrayList<String> labelPackageKeys = new ArrayList<String>();
    /**
     * The real pid of a running process named after the package, or a placeholder of zero or below
     * from fallbackCounter.
     */
    public ArrayList<Integer> pids = new ArrayList<Integer>();
    public ListView listView;
    public ListItemAdapter adapter;
    /**
     * Counts down 0, -1, -2, and so on, giving each app without a running process its own
     * placeholder pid, none above zero.
     */
    public int fallbackCounter = 0;
    public ArrayList<AppEntry> sortedApps = new ArrayList<AppEntry>();
    public TextView sortTitleView;
    /**
     * The popup sets this to 0 for recent, 1 for name and 2 for install time.
     */
    public int sortMode;
    /**
     * Anchors the popup 50 px left of the tapped view's screen position and titles it with the
     * current sort label. Each option sets the label and sortMode, dismisses the popup and
     * re-sorts. Tapping the popup's own sort row only dismisses it.
     */
    public void ShowSortPopupWindow(View v){
        final View popupView = getLayoutInflater().inflate(R.layout.popup_add_app, null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        LinearLayout ll = popupView.findViewById(R.id.sort_ll);

        TextView pt = popupView.findViewById(R.id.popup_title);
        pt.setText(sortTitleView.getText());
        pt.setTypeface(MainActivity.titleFont);

        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        // A background together with focusable lets an outside touch or the back key close the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, xy[0]-50, xy[1]);

        TextView tv = popupView.findViewById(R.id.sort_recent);
        tv.setTypeface(MainActivity.titleFont);
        tv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                sortTitleView.setText(getResources().getString(R.string.sort_apps_recent));
                sortMode = 0;
                popupWindow.dismiss();
                sortByRecent();
            }
        });
        tv = popupView.findViewById(R.id.sort_name);
        tv.setTypeface(MainActivity.titleFont);
        tv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                sortTitleView.setText(getResources().getString(R.string.sort_apps_name));
                popupWindow.dismiss();
                sortMode = 1;
                sortByName();
            }
        });
        tv = popupView.findViewById(R.id.sort_installed);
        tv.setTypeface(MainActivity.titleFont);
        tv.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                sortTitleView.setText(getResources().getString(R.string.sort_apps_installed));
                sortMode = 2;
                popupWindow.dismiss();
                sortByInstallTime();
            }
        });
    }
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Searches the running processes linearly for one whose name equals the package. With no
         * match and fallbackCounter at -2, it returns -2 and leaves the counter at -3.
         */
        public int findProcessPid(String p){
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();

            for(int i=0; i<procs.size(); i++) {
                if(p.equals(procs.get(i).processName)){
                    return procs.get(i).pid;
                }
            }

            return fallbackCounter--;
        }
        /**
         * Formats epoch milliseconds with the default locale and time zone; the pattern "MM/dd/yy"
         * gives a two-digit month, day and year separated by slashes.
         */
        public String formatDate(long time, String format) {
            SimpleDateFormat formatter = new SimpleDateFormat(format);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);

            return formatter.format(calendar.getTime());
        }
        @Override
        protected Void doInBackground(Void... params) {
            PackageManager packageManager = getPackageManager();
            List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(0);
            for(ApplicationInfo app : installedApps)
            {
                // Don't show system or default installed apps
                if(((app.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)){
                    continue;
                }

                // Throw out apps that are already in arraylist of avaliable apps
                Boolean alreadyInList = false;
                String appName = packageManager.getApplicationLabel(app).toString();
                String packageName = app.packageName;
                for(int i = 0; i < gameandappShortcut.appList.size(); i++){
                    // Don't duplicate gameandapp
                    if((packageName.equals(getResources().getString(R.string.package_name))) && appName.equals("Game Booster")){
                        alreadyInList = true;
                        break;
                    }
                                        // Counts as present only when both the label and the
                                        // package match an existing shortcut, so the same package
                                        // under another label is offered again.
                                        if (appName.equals(gameandappShortcut.appList.get(i).name) && (packageName.equals(gameandappShortcut.appList.get(i).packageName))) {
                        alreadyInList = true;
                       break;
                    }
                }

                if(!alreadyInList){
                    try {
                                                // Each accepted app adds a key to pids and
                                                // labelPackageKeys, and then to installTimes, before
                                                // its entry is built.
                                                int pid = findProcessPid(packageName);

                        pids.add(pid);
                        labelPackageKeys.add(appName+"_-_"+packageName);
                        installTimes.add(packageManager.getPackageInfo(app.packageName, 0).firstInstallTime);

                                                AppEntry currentApp = new AppEntry(appName,
                                packageManager.getApplicationIcon(app));
                        currentApp.packageName = packageName;
                        currentApp.installTime = packageManager.getPackageInfo(app.packageName, 0).firstInstallTime;
                        currentApp.installDate = formatDate(packageManager.getPackageInfo(app.packageName, 0).firstInstallTime, "MM/dd/yy");
                        currentApp.pid = pid;
                        File f = new File(app.publicSourceDir);
                        // Takes the APK size in MiB. For example, 5,242,880 bytes divided by
                        // 1,048,576 is 5.0, shown as "5.00 MB".
                        Float size = (f.length()/1048576f);
                        currentApp.fileSize = String.format("%2.02f", size) + " MB";

                        // Filled on the background thread; the main thread reads allApps only
                        // after onPostExecute.
                        allApps.add(currentApp);
                    } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                    }
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread once loading is done, so the spinner stops before the list
            // appears.
            findViewById(R.id.load_wheel).clearAnimation();

            showAppList();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts the spinner on the main thread before the load begins.
            findViewById(R.id.load_wheel).startAnimation(AnimationUtils.loadAnimation(AddAppsActivity.this, R.anim.rotate));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_apps);

        listView = findViewById(R.id.ListView);
        // The load starts before the button and sort row are wired; adapter stays null until
        // showAppList builds the first one.
        new LoadAppsTask().execute();

        addButton = findViewById(R.id.btn_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allApps is reused as the buffer of chosen entries, so from here on it no longer
                // holds the full load.
                allApps.clear();
                for (int c = 0; c < adapter.items.size(); c++) {
                    if (adapter.items.get(c).checked) {
                        // Adding the row index keeps added times distinct and increasing within
                        // one tap. Rows 0 and 3 checked at time T get T and T+3.
                        adapter.items.get(c).addedTime = Calendar.getInstance().getTimeInMillis() + c;
                        allApps.add(adapter.items.get(c));
                    }
                }

                // Index 0 puts the new picks ahead of the existing shortcuts, in their list order.
                gameandappShortcut.appList.addAll(0, allApps);
                finish();
            }
        });
        sortTitleView = findViewById(R.id.sort_title);
        sortTitleView.setTypeface(MainActivity.titleFont);

        LinearLayout ll = findViewById(R.id.sort_ll);

        ll.setOnClickListener(new View.OnClickListener() {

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
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Called from onPostExecute: it hides both loading images, shows the button and list, and
     * opens with the name sort.
     */
    public void showAppList() {
        ImageView iv = findViewById(R.id.load_consel);
        iv.setVisibility(ImageView.GONE);
        iv = findViewById(R.id.load_wheel);
        iv.setVisibility(ImageView.GONE);
        addButton.setVisibility(ImageButton.VISIBLE);
        listView.setVisibility(ListView.VISIBLE);
        sortByName();
    }
    public void sortByInstallTime(){
                sortedApps.clear();
        // Newest first. Each time, taken in descending order, selects the first app whose
        // installTime equals it.
        Collections.sort(installTimes, Collections.reverseOrder());
        for(int c = 0; c < installTimes.size(); c++){
            Long installTime = installTimes.get(c);
            for(int i = 0; i < allApps.size(); i++){
                if(installTime.equals(allApps.get(i).installTime)){
                    sortedApps.add(allApps.get(i));
                    break;
                }
            }
        }

        adapter = new ListItemAdapter(AddAppsActivity.this, sortedApps, 2);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    public void sortByName(){
                sortedApps.clear();
        // Keys are label, "_-_", then package, so this orders by label case-sensitively (uppercase
        // first), with the package breaking ties.
        Collections.sort(labelPackageKeys);
        for(int c = 0; c < labelPackageKeys.size(); c++){
            // For "Chess_-_org.example.chess", index 1 gives "org.example.chess", which is then
            // matched against each entry's packageName.
            String packageName = labelPackageKeys.get(c).split("_-_")[1];
            for(int i = 0; i < allApps.size(); i++){
                if(packageName.equals(allApps.get(i).packageName)){
                    sortedApps.add(allApps.get(i));
                    break;
                }
            }
        }

        adapter = new ListItemAdapter(AddAppsActivity.this, sortedApps, 1);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    public void sortByRecent(){
                sortedApps.clear();
        // The descending order puts apps with a running process first, highest pid first, followed
        // by the placeholders 0, -1, -2 in load order.
        Collections.sort(pids, Collections.reverseOrder());
        for(int c = 0; c < pids.size(); c++){
            int pid = pids.get(c);
            for(int i = 0; i < allApps.size(); i++){
                if(pid == allApps.get(i).pid){
                    sortedApps.add(allApps.get(i));
                    break;
                }
            }
        }

        adapter = new ListItemAdapter(AddAppsActivity.this, sortedApps, 1);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
