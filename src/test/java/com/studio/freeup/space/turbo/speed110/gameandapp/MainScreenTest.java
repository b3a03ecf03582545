/*
 * Exercises the main screen's app grid, the add-apps picker, the sort screen, applying a mode to
 * apps, and the navigation buttons, with Robolectric. Each test starts from the launcher with
 * three fake installed apps, and AsyncTask work runs inline through an overridden executor.
 * Helpers return to the main screen by pausing and resuming the controller LaunchTest stored last;
 * the grid is read only after that. Persistence is checked by launching the main screen again: a
 * new activity over the same shared preferences and the static MainActivity lists.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.AddApps;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.EditModes;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainSort;
import com.studio.freeup.space.turbo.speed110.gameandapp.gfx.PubgGFXActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.shortcut.gameandappShortcut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // Runs each AsyncTask body on the calling thread, so loading finishes inside the click or
        // launch that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Install times 3000, 1000 and 2000 ms give distinct name and install-date orders; only
        // Alpha has a size, 3 * 1048576 bytes, shown later as 3.00 MB.
        TestApps.install("Zeta Game", "com.example.zeta", 3000L);
        TestApps.install("Alpha Game", "com.example.alpha", 1000L, 3 * 1048576, true);
        TestApps.install("Mid Game", "com.example.mid", 2000L);
    }

    private static void comeBack(MainActivity main) {
        // Works only on the activity that launchMainScreen opened last; the assert catches a
        // caller holding an older one.
        assertEquals(main, LaunchTest.mainScreen.get());
        // Pausing and resuming mirrors returning from a child screen; the idle runs work posted
        // during onResume.
        LaunchTest.mainScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popupItem(int id) {
        // Sort choices live in a PopupWindow, reached through the application shadow's latest
        // popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static List<String> grid(MainActivity main) {
        return LaunchTest.texts(main.findViewById(R.id.GridView), R.id.title);
    }

    private static void tapTile(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.GridView);
        // A null view is allowed; the grid's item click listener still receives the position.
        grid.performItemClick(null, position, 0);
    }

    /** Opens the picker from the add tile, ticks the named apps and adds them. */
    private static void addThroughPicker(MainActivity main, String... names) {
        // The add tile is always the last grid entry, at apps.size() - 1.
        tapTile(main, MainActivity.apps.size() - 1);
        AddApps picker = LaunchTest.follow(main, AddApps.class).get();
        ListView list = picker.findViewById(R.id.ListView);
        List<String> shown = LaunchTest.texts(list, R.id.title);
        for (String name : names) {
            ((CheckBox) list.getAdapter().getView(shown.indexOf(name), null, list).findViewById(R.id.checkBox)).setChecked(true);
        }
        picker.findViewById(R.id.btn_add).performClick();
        // btn_add must close the picker before the main screen is brought back.
        assertTrue(picker.isFinishing());
        comeBack(main);
    }

    @Test
    public void addAppsPicksInstalledAppsAndKeepsThemAcrossRestarts() {
        MainActivity main = LaunchTest.launchMainScreen();
        // Holds the loading task back, to see the loading state first.
        List<Runnable> loading = new ArrayList<>();
        // Collects the task instead of running it, so the picker stays in its loading state until
        // loading.get(0).run().
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        // With no saved apps, tile 0 is the add tile.
        tapTile(main, 0);
        AddApps picker = Robolectric.buildActivity(AddApps.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.load_wheel).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.ListView).getVisibility());
        picker.findViewById(R.id.sort_ll).performClick(); // sorting waits for the load
        // No popup shows the sort tap was ignored while loading.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Runs the held load, restores inline execution for later tasks, then idles so the result
        // posted to the main looper reaches the list.
        loading.get(0).run();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = picker.findViewById(R.id.ListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Default order is by name; sizes show in MB with two decimals, so 3 * 1048576 bytes gives
        // 3.00 MB and a zero size gives 0.00 MB.
        assertEquals(Arrays.asList("Alpha Game", "Mid Game", "Zeta Game"), LaunchTest.texts(list, R.id.title));
        assertEquals(Arrays.asList("3.00 MB", "0.00 MB", "0.00 MB"), LaunchTest.texts(list, R.id.subtitle));

        picker.findViewById(R.id.sort_ll).performClick();
        popupItem(R.id.sort_installed).performClick();
        // Install-date order is newest first: 3000, 2000, 1000 ms give Zeta, Mid, Alpha, and each
        // subtitle becomes its date in MM/dd/yy.
        assertEquals(Arrays.asList("Zeta Game", "Mid Game", "Alpha Game"), LaunchTest.texts(list, R.id.title));
        assertEquals(new SimpleDateFormat("MM/dd/yy").format(new Date(3000L)), LaunchTest.texts(list, R.id.subtitle).get(0));
        assertEquals(picker.getResources().getString(R.string.sort_apps_installed),
                ((TextView) picker.findViewById(R.id.sort_title)).getText().toString());

        // Only zeta is reported as running, so the recent sort must put it first.
        ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo("com.example.zeta", 500, null);
        shadowOf((ActivityManager) picker.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(running));
        picker.findViewById(R.id.sort_ll).performClick();
        popupItem(R.id.sort_recent).performClick();
        assertEquals("Zeta Game", LaunchTest.texts(list, R.id.title).get(0));

        // Nothing ticked adds nothing.
        picker.findViewById(R.id.btn_add).performClick();
        // After an empty add the grid still holds only the add tile.
        comeBack(main);
        assertEquals(Arrays.asList(main.getString(R.string.add_apps)), grid(main));

        addThroughPicker(main, "Mid Game", "Zeta Game");
        // Saved order is recently added: the picker stamps a later row later.
        assertEquals(Arrays.asList("Zeta Game", "Mid Game", main.getString(R.string.add_apps)), grid(main));

        // The saved apps come back after a restart; an app no longer installed is dropped.
        main = LaunchTest.launchMainScreen();
        // Two saved apps plus the add tile.
        assertEquals(3, grid(main).size());
        // Removing the package before the next launch leaves a saved entry for an app that is
        // gone.
        shadowOf(main.getPackageManager()).removePackage("com.example.mid");
        main = LaunchTest.launchMainScreen();
        assertEquals(Arrays.asList("Zeta Game", main.getString(R.string.add_apps)), grid(main));
    }

    @Test
    public void savedSortOrdersTheGridAndLeavingUnsavedKeepsIt() {
        MainActivity main = LaunchTest.launchMainScreen();
        addThroughPicker(main, "Zeta Game");
        addThroughPicker(main, "Alpha Game", "Mid Game");
        String add = main.getString(R.string.add_apps);
        // The later batch comes first, and within it Mid precedes Alpha because Mid was the later
        // row in the picker.
        assertEquals(Arrays.asList("Mid Game", "Alpha Game", "Zeta Game", add), grid(main));

        main.findViewById(R.id.btn_sort).performClick();
        MainSort sort = LaunchTest.follow(main, MainSort.class).get();
        // Recent is the sort checked by default.
        assertTrue(((RadioButton) sort.findViewById(R.id.recent)).isChecked());
        ((RadioButton) sort.findViewById(R.id.name)).setChecked(true);
        sort.findViewById(R.id.btn_save).performClick();
        comeBack(main);
        // The saved name sort orders the apps alphabetically; the add tile stays last.
        assertEquals(Arrays.asList("Alpha Game", "Mid Game", "Zeta Game", add), grid(main));

        main.findViewById(R.id.btn_sort).performClick();
        sort = LaunchTest.follow(main, MainSort.class).get();
        ((RadioButton) sort.findViewById(R.id.installed)).setChecked(true);
        // Leaving without btn_save keeps the name order on return.
        sort.finish();
        comeBack(main);
        assertEquals(Arrays.asList("Alpha Game", "Mid Game", "Zeta Game", add), grid(main));

        main.findViewById(R.id.btn_sort).performClick();
        sort = LaunchTest.follow(main, MainSort.class).get();
        ((RadioButton) sort.findViewById(R.id.installed)).setChecked(true);
        sort.findViewById(R.id.btn_save).performClick();
        comeBack(main);
        // Install date, newest first; this choice is stored as main_sort 2.
        assertEquals(Arrays.asList("Zeta Game", "Mid Game", "Alpha Game", add), grid(main));
        assertEquals(2, main.prefs.getInt("main_sort", -1));
    }

    @Test
    public void applyingAModeLinksItToTheCheckedApps() {
        MainActivity main = LaunchTest.launchMainScreen();
        addThroughPicker(main, "Alpha Game", "Mid Game");
        // Apply-mode state hides the add tile, so the count drops from 3 to 2, and the modes panel
        // stays hidden until an app is checked.
        main.findViewById(R.id.btn_apply_mode).performClick();
        GridView grid = main.findViewById(R.id.GridView);
        assertEquals(2, grid.getAdapter().getCount());
        View applyMode = main.findViewById(R.id.ApplyMode);
        assertEquals(View.GONE, applyMode.getVisibility());

        // Lays out the grid first; getChildAt returns null for children that have not been laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) grid.getChildAt(1).findViewById(R.id.checkBox)).setChecked(true);
        assertEquals(View.VISIBLE, applyMode.getVisibility());
        // The grid draws its tiles again once the modes list takes its room; the tick stays shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
        assertFalse(((CheckBox) grid.getChildAt(0).findViewById(R.id.checkBox)).isChecked());
        // checkedCount is static, shared by every MainActivity instance in the test.
        assertEquals(1, MainActivity.checkedCount);
        ListView modes = main.findViewById(R.id.ModeList);
        assertEquals(Arrays.asList("Boost", "Battery saver", "Balanced"), LaunchTest.texts(modes, R.id.title));
        // Row 1 is Battery saver: it goes to the checked app, the panel closes and the add tile
        // returns, so the count is 3 again.
        modes.performItemClick(null, 1, 0);

        assertEquals(View.GONE, applyMode.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        // Only apps.get(1), the ticked tile, got the mode.
        assertNull(MainActivity.apps.get(0).mode);
        assertEquals(1, MainActivity.apps.get(1).mode.id);
        ImageView badge = grid.getAdapter().getView(1, null, grid).findViewById(R.id.mode_icon);
        assertNotNull(badge.getDrawable());

        // After a relaunch the app's saved mode id is resolved to the same entry in the static
        // modes list.
        main = LaunchTest.launchMainScreen();
        assertNull(MainActivity.apps.get(0).mode);
        assertEquals(MainActivity.modes.get(1), MainActivity.apps.get(1).mode);
    }

    @Test
    public void mainScreenOpensEveryScreen() {
        MainActivity main = LaunchTest.launchMainScreen();
        int[] buttons = {R.id.btn_edit_modes, R.id.btn_sort, R.id.btn_gfx, R.id.btn_booster};
        // Paired index by index with buttons.
        Class<?>[] screens = {EditModes.class, MainSort.class, PubgGFXActivity.class, gameandappShortcut.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Starting child screens must not finish the main screen.
        assertFalse(main.isFinishing());
    }
}
