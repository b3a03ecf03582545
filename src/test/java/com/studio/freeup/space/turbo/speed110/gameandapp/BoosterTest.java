/*
 * Each test starts the app through LaunchTest.launchMainScreen, then openBooster taps the main
 * screen's booster button and follows the started activity. gameandappShortcut therefore runs with
 * the static app and mode lists that MainActivity filled. Saved apps are seeded through saveApps
 * and entry, in the JSON shape AppEntry.toJson writes, into the prefs file MainActivity reads.
 * Time moves in two ways: idleFor advances the paused main looper, and until waits in real time
 * for the booster's and picker's own threads, idling the looper between checks.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.SplashScreen;
import com.studio.freeup.space.turbo.speed110.gameandapp.shortcut.AddAppsActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.shortcut.gameandappShortcut;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** The booster screen's jobs, each run from the launcher through the main screen's Booster button. */
@RunWith(RobolectricTestRunner.class)
public class BoosterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the same file name MainActivity opens, so values put here are what the app reads.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE);

    @Test
    public void boostsTheTappedAppThenLaunchesIt() throws Exception {
        TestApps.install("Chess", "com.test.chess", 1000);
        TestApps.install("Zoo", "com.test.zoo", 1000);
        TestApps.install("Maze", "com.test.maze", 1000, 1024, false);
        // Added times 3, 2 and 1 make the default newest-added sort show Chess, Zoo, Maze. Chess
        // carries built-in mode 1, and the others carry -1 for no mode.
        saveApps(entry("Chess", 1, 3), entry("Zoo", -1, 2), entry("Maze", -1, 1));
        MainActivity main = LaunchTest.launchMainScreen();
        prefs.edit().remove("apps").commit(); // only the booster's own save on resume brings it back
        // Takes a snapshot of the live threads, so the end can tell which ones this test started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();

        ActivityController<gameandappShortcut> firstScreen = openBooster(main);
        gameandappShortcut first = firstScreen.get();
        GridView grid = first.findViewById(R.id.GridView);
        View cover = first.findViewById(R.id.main_cover);
        assertEquals(asList("Chess", "Zoo", "Maze", "Add Apps"), LaunchTest.texts(grid, R.id.title));
        // Mode 1 is the built-in battery mode, whose iconRes is icon_green; Zoo has no mode, so
        // its icon gets no drawable.
        assertEquals(R.drawable.icon_green, shadowOf(modeIcon(grid, 0).getDrawable()).getCreatedFromResId());
        assertNull(modeIcon(grid, 1).getDrawable());
        assertEquals(first.getString(R.string.gameboost_top_boost), text(cover, R.id.game_boost_center_title1));
        // Three saved entries against four tiles on screen: the booster's save leaves out the add
        // tile.
        assertEquals(3, new JSONObject(prefs.getString("apps", "{}")).getJSONArray("apps").length());

        grid.performItemClick(null, 2, 0); // Maze has no launch intent
        // Moves the looper's clock two seconds ahead, so delayed main-thread steps of the boost
        // run.
        idleFor(2000);
        assertEquals(View.VISIBLE, cover.findViewById(R.id.game_boost_boosting_text).getVisibility());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.game_boost_progressbar).getVisibility());
        assertEquals("Maze", text(cover, R.id.game_boost_center_title1));
        // The toast follows work on the boost's own thread, so this waits in real time instead of
        // idling a fixed span.
        until(() -> "Boosted".equals(ShadowToast.getTextOfLatestToast()));
        // For an app without a launch intent, nothing is started and the screen stays open.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.isFinishing());
        first.findViewById(R.id.btn_home).performClick();
        assertEquals(SplashScreen.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Zoo and Maze uninstalled: the next start reads the saved list back, and a tap boosts
        shadowOf(app.getPackageManager()).removePackage("com.test.zoo");
        shadowOf(app.getPackageManager()).removePackage("com.test.maze");
        ShadowToast.reset();
        ActivityController<gameandappShortcut> nextScreen = openBooster(main);
        gameandappShortcut next = nextScreen.get();
        grid = next.findViewById(R.id.GridView);
        // Zoo and Maze drop out, and Chess keeps its place before the tile.
        assertEquals(asList("Chess", "Add Apps"), LaunchTest.texts(grid, R.id.title));
        assertEquals(next.getString(R.string.gameboost_top_ready), text(grid.getRootView(), R.id.game_boost_center_title2));
        grid.performItemClick(null, 0, 0);
        idleFor(2000);
        // Waits until the screen finishes, which here comes after the boost and the launch of
        // Chess's package.
        until(next::isFinishing);
        assertEquals("Boosted", ShadowToast.getTextOfLatestToast());
        assertEquals("com.test.chess", shadowOf(next).getNextStartedActivity().getComponent().getPackageName());

        // Ended booster screens leave no boost thread running, nor one whose boost had yet to start.
        ActivityController<gameandappShortcut> leftScreen = openBooster(main);
        // The tap is followed straight by destroy, with no idling in between.
        leftScreen.get().<GridView>findViewById(R.id.GridView).performItemClick(null, 0, 0);
        leftScreen.pause().stop().destroy();
        idleFor(2000);
        firstScreen.pause().stop().destroy();
        nextScreen.pause().stop().destroy();
        // Timer- and pool- are the default thread names of java.util.Timer and of the Executors
        // default thread factory; only threads missing from the snapshot count.
        until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> !before.contains(thread)
                && (thread.getName().startsWith("Timer-") || thread.getName().startsWith("pool-"))));
    }

    @Test
    public void addsTheTickedAppsBeforeTheTile() throws Exception {
        TestApps.install("Chess", "com.test.chess", 1000);
        TestApps.install("Zed", "com.test.zed", 3000);
        TestApps.install("Alpha", "com.test.alpha", 2000);
        // The install arguments 3000, 2000 and 1500 for Zed, Alpha and Maze match the
        // installed-sort order checked below.
        TestApps.install("Maze", "com.test.maze", 1500);
        // Chess is already saved, so the picker lists only the other three, sorted by name by
        // default.
        saveApps(entry("Chess", -1, 1));
        // Maze and Zed are running and Alpha is not, which gives the recent sort Zed, Maze, Alpha.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(asList( // Zed started last
                new RunningAppProcessInfo("com.test.maze", 300, null), new RunningAppProcessInfo("com.test.zed", 500, null)));
        ActivityController<gameandappShortcut> booster = openBooster(LaunchTest.launchMainScreen());
        // The two ticked apps come before Chess, and the tile stays last.
        List<String> all = asList("Zed", "Alpha", "Chess", "Add Apps");

        AddAppsActivity picker = openPicker(booster);
        assertEquals(asList("Alpha", "Maze", "Zed"), LaunchTest.texts(picker.listView, R.id.title));
        assertEquals(asList("Zed", "Maze", "Alpha"), sortBy(picker, R.id.sort_recent));
        assertEquals(asList("Zed", "Alpha", "Maze"), sortBy(picker, R.id.sort_installed));
        for (int i = 0; i < 3; i++) {
            // Rows are built fresh and never attached, so the ticks count only because a click
            // updates the picker's data and not just the view.
            View row = picker.listView.getAdapter().getView(i, null, picker.listView);
            if (!text(row, R.id.title).equals("Maze")) {
                row.findViewById(R.id.checkBox).performClick();
            }
        }
        picker.findViewById(R.id.btn_add).performClick();
        assertTrue(picker.isFinishing());
        // restart().resume() runs the booster's onRestart, onStart and onResume, which redraw the
        // grid from the shared list.
        booster.restart().resume();
        assertEquals(all, LaunchTest.texts(booster.get().findViewById(R.id.GridView), R.id.title));

        // Zed and Alpha are on the grid now, so only Maze is offered, and adding with nothing
        // ticked must leave the grid as it was.
        picker = openPicker(booster); // nothing ticked
        assertEquals(asList("Maze"), LaunchTest.texts(picker.listView, R.id.title));
        picker.findViewById(R.id.btn_add).performClick();
        booster.restart().resume();
        assertEquals(all, LaunchTest.texts(booster.get().findViewById(R.id.GridView), R.id.title));
    }

    @Test
    public void notifiesOnTheFirstVisitAndEveryThirdAfter() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        MainActivity main = LaunchTest.launchMainScreen();
        for (int visit = 1; visit <= 4; visit++) {
            // Cleared on every visit, so the count below reflects only that visit's notification.
            manager.cancelAll();
            openBooster(main);
            // visit % 3 == 1 holds for visits 1 and 4, so each of those posts one notification and
            // visits 2 and 3 post none.
            assertEquals("visit " + visit, visit % 3 == 1 ? 1 : 0, shadowOf(manager).getAllNotifications().size());
        }
        // The one left is the fourth visit's.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_message), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(SplashScreen.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void asksForAReviewOnEveryFourthLaunch() {
        MainActivity main = LaunchTest.launchMainScreen();
        // The fourth launch shows the dialog, and launches asserts that the first three did not.
        DialogFragment review = launches(main, 4);
        assertEquals(app.getString(R.string.review_title, app.getString(R.string.app_name)),
                text(review.getDialog().getWindow().getDecorView(), R.id.text_title));
        Dialog dialog = review.getDialog();
        dialog.onBackPressed(); // back leaves it showing
        idleFor(0);
        assertTrue(dialog.isShowing());
        press(review, R.id.button_later);
        press(launches(main, 4), R.id.button_never); // launch 8: after Later it comes again
        // After Never, the next four launches show nothing.
        assertNull(launches(main, 4));

        // Clearing the dialog's own prefs resets its launch count, so the fourth launch asks
        // again.
        app.getSharedPreferences("pref_name_review_dialog", Context.MODE_PRIVATE).edit().clear().commit(); // reinstalled
        review = launches(main, 4);
        Activity booster = review.requireActivity();
        // After Review, the booster starts a market view of this package and the dialog stops
        // coming.
        press(review, R.id.button_review);
        Intent market = shadowOf(booster).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertNull(launches(main, 4));
    }

    /** Opens the booster n times; returns the review dialog of the last, which none before may show. */
    private DialogFragment launches(MainActivity main, int n) {
        DialogFragment review = null;
        for (int i = 1; i <= n; i++) {
            // A dialog from an earlier launch would still be held in review, failing this check on
            // the next pass.
            assertNull("launch " + i + " of " + n, review);
            // findFragmentByTag returns null when that launch showed no dialog.
            review = (DialogFragment) openBooster(main).get().getSupportFragmentManager().findFragmentByTag("review_dialog");
        }
        return review;
    }

    private static void press(DialogFragment review, int button) {
        Dialog dialog = review.getDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        // Idles so the dismissal posted to the main looper runs before the check.
        idleFor(0);
        assertFalse(dialog.isShowing());
    }

    private static ActivityController<gameandappShortcut> openBooster(MainActivity main) {
        main.findViewById(R.id.btn_booster).performClick();
        // LaunchTest.follow picks up the activity that the click started.
        return LaunchTest.follow(main, gameandappShortcut.class);
    }

    /** Taps the booster's "add apps" tile, checks that sorting waits for the load, and loads the list. */
    private AddAppsActivity openPicker(ActivityController<gameandappShortcut> booster) throws Exception {
        GridView grid = booster.get().findViewById(R.id.GridView);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Intent intent = shadowOf(booster.get()).getNextStartedActivity();
        // Stopped as a real navigation would stop it, so the later restart().resume() is a valid
        // lifecycle step.
        booster.pause().stop();
        List<Runnable> loading = new ArrayList<>();
        // Queues the picker's AsyncTask work instead of running it, holding the list in its
        // loading state.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        AddAppsActivity picker = Robolectric.buildActivity(AddAppsActivity.class, intent).setup().get();
        // May be null if no popup has opened yet; the same-instance check then means the sort tap
        // opened none while loading.
        PopupWindow shown = shadowOf(app).getLatestPopupWindow();
        picker.findViewById(R.id.sort_ll).performClick();
        assertSame(shown, shadowOf(app).getLatestPopupWindow());
        // Runs the held loading work, then idles so its result reaches the list.
        loading.forEach(Runnable::run);
        idleFor(0);
        assertEquals(View.VISIBLE, picker.listView.getVisibility());
        return picker;
    }

    private List<String> sortBy(AddAppsActivity picker, int item) {
        picker.findViewById(R.id.sort_ll).performClick();
        // Clicks the chosen item in the newest popup, the one the tap just opened.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return LaunchTest.texts(picker.listView, R.id.title);
    }

    private static ImageView modeIcon(GridView grid, int position) {
        // Builds a new row for the position instead of reading one on screen.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.mode_icon);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void saveApps(String... entries) {
        // Wraps the entries as {"apps":[...]}, the shape MainActivity parses from "apps".
        prefs.edit().putString("apps", "{\"apps\":[" + String.join(",", entries) + "]}").commit();
    }

    /** A saved app as the main screen writes it, of package com.test.(name in lower case). */
    private static String entry(String name, int modeId, long added) {
        // entry("Chess", 1, 3) gives package com.test.chess, added 3 and mode_id 1, with the keys
        // AppEntry.toJson writes.
        return String.format("{\"package_name\":\"com.test.%s\",\"appname\":\"%s\",\"updated\":0,\"added\":%d,"
                + "\"file_size\":\"\",\"installed_date\":\"\",\"mode_id\":%d}", name.toLowerCase(), name, added, modeId);
    }

    /** Idles the main looper until the boost's or the picker's own threads have done their part. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Fails after 15 real seconds. Each pass sleeps 20 ms for background threads, then idles
        // the looper to run what they posted.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idleFor(0);
        }
    }

    private static void idleFor(long ms) {
        // Advances the paused looper's clock by ms and runs the tasks due by then; idleFor(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
