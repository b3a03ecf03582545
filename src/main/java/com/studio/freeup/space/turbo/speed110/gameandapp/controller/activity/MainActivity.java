/*
 * Builds the main screen's state once in onCreate and refreshes it in every onResume. onCreate
 * loads the modes, or seeds the defaults, and hands both static lists to gameandappShortcut. It
 * then refills the apps from the saved JSON and makes the list end with the add tile; onResume
 * sorts, saves and redraws. Apply mode works in steps: the apply button turns check boxes on,
 * updateApplyButtons shows the mode list once checkedCount is above zero, and tapping a mode puts
 * it on the checked apps, saves and leaves apply mode. Loops and sorting stop one short of the end
 * because the last entry is taken to be the tile.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.config.AppSelectionJson;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppEntry;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppMode;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.prompt.RatePrompt;
import com.studio.freeup.space.turbo.speed110.gameandapp.gfx.PubgGFXActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.shortcut.gameandappShortcut;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter.ApplyModeAdapter;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter.GridItemAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Main screen: the grid of added apps, which ends with the "add apps" tile, and the way into the
 * other screens. The apps and modes live in the static lists that the other screens edit; the apps
 * are saved under "apps" whenever this screen comes back, and EditModes saves the modes.
 */
public class MainActivity extends BaseActivity {
    /**
     * Set to the most recently created main screen in onCreate; nothing here clears it.
     */
    public static MainActivity instance;
    /**
     * Kept as one object for the process's lifetime, because gameandappShortcut.appList points at
     * it. It is refilled in place with clear and addAll rather than reassigned.
     */
    public static ArrayList<AppEntry> apps = new ArrayList<>();
    /**
     * Shared with gameandappShortcut.modeList in the same way; loadModes refills it in place.
     */
    public static ArrayList<AppMode> modes = new ArrayList<>();
    public static Boolean adsRemoved = false;
    public static Typeface titleFont;
    /**
     * Number of apps checked in apply mode; showGrid resets it to 0 and updateApplyButtons reads
     * it.
     */
    public static int checkedCount = 0;

    public SharedPreferences prefs;
    /**
     * One editor is reused for every save, and each save calls commit, which writes before
     * returning.
     */
    public SharedPreferences.Editor editor;
    public GridView gridView;
    public GridItemAdapter gridAdapter;
    public LinearLayout applyModeLayout;
    public ListView modeList;
    /**
     * True while the grid shows check boxes; it also stops the add tile from opening the picker.
     */
    public Boolean applyModeOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        prefs = getSharedPreferences("my_shared_pref", MODE_PRIVATE);
        editor = prefs.edit();
        titleFont = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeue_Regular.ttf");

        // Modes are loaded and handed over before the saved apps are parsed, because those entries
        // carry mode ids (see AppEntry.toJson).
        loadModes();
        // The booster screen links its apps to these modes and shares this app list.
        gameandappShortcut.modeList = modes;
        gameandappShortcut.appList = apps;
        // The list is static and outlives this activity, so without the clear a second onCreate
        // would append every saved app again.
        apps.clear();
        apps.addAll(gameandappShortcut.parseAppList(this, prefs.getString("apps", "")));
        // Ends the parsed list with the tile, unless the saved data already ends with it.
        endWithAddTile(this, apps);

        gridView = findViewById(R.id.GridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tile is the last position. With [Chess, Zoo, Add Apps] only position 2 opens
                // AddApps, and not while apps are being checked.
                if (!applyModeOn && position == apps.size() - 1) {
                    startActivity(new Intent(MainActivity.this, AddApps.class));
                }
            }
        });

        applyModeLayout = findViewById(R.id.ApplyMode);
        modeList = findViewById(R.id.ModeList);
        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stops before the last entry, so the tile never gets a mode. The tapped position
                // indexes straight into modes, the list ApplyModeAdapter was given.
                for (int i = 0; i < apps.size() - 1; i++) {
                    if (apps.get(i).checked) {
                        apps.get(i).mode = modes.get(position);
                    }
                }
                // Saving and leaving must come after the loop, because exitApplyMode redraws
                // through showGrid, which clears every checked flag.
                saveApps();
                exitApplyMode();
            }
        });

        findViewById(R.id.btn_apply_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyModeOn) {
                    exitApplyMode();
                } else {
                    applyModeOn = true;
                    showGrid();
                    // Right after showGrid, checkedCount is 0, so this call keeps the mode list
                    // hidden until an app is checked.
                    updateApplyButtons();
                }
            }
        });
        openOnClick(R.id.btn_edit_modes, EditModes.class);
        openOnClick(R.id.btn_sort, MainSort.class);
        openOnClick(R.id.btn_gfx, PubgGFXActivity.class);
        openOnClick(R.id.btn_booster, gameandappShortcut.class);

        new RatePrompt().show(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return from another screen, so edits to the shared list
        // and a new "main_sort" get sorted, saved and drawn. Sorting first makes the saved order
        // match the grid.
        sortApps();
        saveApps();
        showGrid();
    }

    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /**
     * Reads the saved modes, which hold the built-in modes and the "add" row themselves; with
     * none saved, the three built-in modes and the "add" row are created.
     */
    private void loadModes() {
        // Cleared first because the list is static and would otherwise keep the modes from an
        // earlier onCreate.
        modes.clear();
        try {
            // With nothing saved, the default "" is not valid JSON, so the JSONObject constructor
            // throws and the catch leads to the defaults.
            JSONArray array = new JSONObject(prefs.getString("modes", "")).getJSONArray("modes");
            for (int i = 0; i < array.length(); i++) {
                modes.add(AppMode.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // Drops any modes read before a bad entry, so a partly unreadable save falls back to
            // the full defaults rather than a partial list.
            modes.clear();
        }
        if (modes.isEmpty()) {
            modes.add(builtInMode(R.string.mode_boost, R.string.mode_boost_desc, 0, R.drawable.icon_orange, R.drawable.applymode_orange, R.drawable.small_orange));
            modes.add(builtInMode(R.string.mode_battery, R.string.mode_battery_desc, 1, R.drawable.icon_green, R.drawable.applymode_green, R.drawable.small_green));
            modes.add(builtInMode(R.string.mode_balanced, R.string.mode_balanced_desc, 2, R.drawable.icon_blue, R.drawable.applymode_blue, R.drawable.small_blue));
            // The "add" row goes last with id -2, apart from the built-in ids 0 to 2; its icons
            // stay at AppMode's orange defaults.
            modes.add(new AppMode(getString(R.string.add_modes), "", -2));
        }
    }

    private AppMode builtInMode(int nameRes, int descriptionRes, int id, int iconRes, int applyIconRes, int badgeIconRes) {
        AppMode mode = new AppMode(getString(nameRes), getString(descriptionRes), id);
        mode.iconRes = iconRes;
        mode.applyIconRes = applyIconRes;
        mode.badgeIconRes = badgeIconRes;
        return mode;
    }

    /**
     * Appends the "add apps" tile unless the list already ends with it.
     */
    public static void endWithAddTile(Context context, ArrayList<AppEntry> list) {
        String label = context.getString(R.string.add_apps);
        // Matched by the localized label, so calling this on a list that already ends with the
        // tile adds nothing.
        if (list.isEmpty() || !label.equals(list.get(list.size() - 1).name)) {
            list.add(new AppEntry(label, context.getResources().getDrawable(R.drawable.add_tile)));
        }
    }

    /**
     * Orders the apps by the saved "main_sort": 0 recently added, 1 name, 2 install time. The
     * "add apps" tile stays last.
     */
    private void sortApps() {
        Comparator<AppEntry> order;
        // Any value other than 1 or 2, including an unset key, sorts by time added.
        switch (prefs.getInt("main_sort", 0)) {
            case 1:
                order = new Comparator<AppEntry>() {
                    @Override
                    public int compare(AppEntry a, AppEntry b) {
                        return a.name.compareToIgnoreCase(b.name);
                    }
                };
                break;
            case 2:
                order = new Comparator<AppEntry>() {
                    @Override
                    public int compare(AppEntry a, AppEntry b) {
                        // Newest install first: an installTime of 3000 sorts before 1000.
                        return Long.compare(b.installTime, a.installTime);
                    }
                };
                break;
            default:
                order = new Comparator<AppEntry>() {
                    @Override
                    public int compare(AppEntry a, AppEntry b) {
                        // Newest addition first, so entries saved with added 3, 2 and 1 show in
                        // that order.
                        return Long.compare(b.addedTime, a.addedTime);
                    }
                };
                break;
        }
        // Sorts a view of every entry but the last, which reorders the backing list in place and
        // leaves the tile last. The list must hold at least the tile, or subList(0, -1) throws.
        // Collections.sort is stable, so ties keep their current order.
        Collections.sort(apps.subList(0, apps.size() - 1), order);
    }

    private void saveApps() {
        AppSelectionJson selection = new AppSelectionJson();
        selection.apps = apps;
        // Overwrites the previous "apps" value with the current list.
        editor.putString("apps", selection.appsToJson()).commit();
    }

    /**
     * Shows the apps, with a check box on each app while a mode is being applied.
     */
    private void showGrid() {
        // Every redraw starts with nothing checked, so the count and the flags agree when the new
        // adapter is built.
        checkedCount = 0;
        for (AppEntry app : apps) {
            app.checked = false;
        }
        gridAdapter = new GridItemAdapter(apps, applyModeOn, this, !applyModeOn);
        gridView.setAdapter(gridAdapter);
    }

    private void exitApplyMode() {
        applyModeOn = false;
        applyModeLayout.setVisibility(View.GONE);
        showGrid();
    }

    /**
     * Offers the modes to apply once at least one app is checked.
     */
    public void updateApplyButtons() {
        // Gets a fresh adapter on each call, so mode edits made elsewhere show up.
        if (applyModeOn && checkedCount > 0) {
            modeList.setAdapter(new ApplyModeAdapter(this, modes));
            applyModeLayout.setVisibility(View.VISIBLE);
        } else {
            applyModeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Read from "max_mode_id" in the same prefs file that saveMaxModeId writes.
     */
    public int getMaxModeId() {
        // The built-in modes take ids 0 to 2.
        return prefs.getInt("max_mode_id", 2);
    }

    /**
     * Commits right away, so the next getMaxModeId sees the new value.
     */
    public void saveMaxModeId(int id) {
        editor.putInt("max_mode_id", id).commit();
    }
}
