/*
 * Drives the graphics-tool screen through Robolectric, reached the way a user gets there:
 * launcher, main screen, then the btn_gfx button. Helpers build config text from GraphicsStrings
 * fragments under the emulated external storage, set the nine spinners and tap the accept view.
 * Each helper idles the main looper after acting, so listener work posted by the screen has run
 * before any assertion. The tests check four things: spinner choices survive reopening from the
 * same intent; the first tap rewrites the ini and copies an asset log; later taps start the game
 * package only once it is installed; an empty zyw.txt at the storage root makes the screen work on
 * copies placed at the root.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;

import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.gfx.GraphicsStrings;
import com.studio.freeup.space.turbo.speed110.gameandapp.gfx.PubgGFXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GfxToolTest {
    /**
     * Relative to the storage root; file() joins it to root and creates the parent directories, so
     * write() can create the file directly.
     */
    private static final String SAVED = "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/";
    /** applyStyles' own key literal (GraphicsStrings has no entry for it). */
    private static final String STYLES_KEY = "0B572C0A1C0B313D2B2A1C0D0D10171E44";
    /**
     * A section the tests expect to find again, unchanged, at the end of every rewritten file;
     * each line comes from line() with key and value fragment ids.
     */
    private static final String BACKUP = "[BackUp DeviceProfile]\r\n" + line(54, 55) + line(67, 68);
    /**
     * Starting ini for the write tests; after the first tap everything before BACKUP must be
     * replaced by the rebuilt block and fragment 202.
     */
    private static final String INI = GraphicsStrings.decode(26) + BACKUP
            + "[UserCustom DeviceProfile]\r\n" + line(54, 56) + line(88, 89);

    /**
     * Robolectric's emulated external storage; every file these tests create lives under it.
     */
    private final File root = Environment.getExternalStorageDirectory();
    private final File ini = file(SAVED + "Config/Android/UserCustom.ini");
    private final File log = file(SAVED + "Logs/ShadowTrackerExtra.log");
    private final File sav = file(SAVED + "SaveGames/Active.sav");

    /**
     * Expected text is assembled from the same decoded fragments, so the tests never spell out raw
     * config strings.
     */
    private static String s(int id) {
        return GraphicsStrings.decode(id);
    }

    /**
     * For example, line(54, 55) is s(206) + s(54) + s(55) + CRLF, one full key and value line.
     */
    private static String line(int key, int value) {
        return s(206) + s(key) + s(value) + "\r\n";
    }

    /** The text with the line of the given key (hex text) set to the given value id. */
    private static String set(String text, String key, int value) {
        // Finds the first line that starts with the prefix fragment and the key; the key must be
        // present, because indexOf returns -1 otherwise and the substring calls would not cut at a
        // line.
        int at = text.indexOf(s(206) + key);
        // Keeps the text before that line, writes the new line, then resumes past the old line's
        // CRLF (the + 2 skips \r\n); later lines with the same key stay as they were.
        return text.substring(0, at) + s(206) + key + s(value) + "\r\n" + text.substring(text.indexOf("\r\n", at) + 2);
    }

    private File file(String path) {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        return f;
    }

    private static void write(File f, String text) throws Exception {
        // getBytes and the String constructor in read() both use the platform default charset, so
        // a write followed by a read returns the same text.
        Files.write(f.toPath(), text.getBytes());
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /** launcher -> main screen -> btn_gfx: the intent the main screen starts. */
    private static Intent gfxIntent() {
        // Going through the real launcher path means the intent carries whatever MainActivity puts
        // on it; the assert fails early if btn_gfx starts a different screen.
        MainActivity main = LaunchTest.launchMainScreen();
        main.findViewById(R.id.btn_gfx).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PubgGFXActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static PubgGFXActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume; idling 500 ms also runs
        // delayed work posted during that setup before any spinner is read.
        PubgGFXActivity gfx = Robolectric.buildActivity(PubgGFXActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return gfx;
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Runs the selection listener, so spinners that depend on this one are updated before the
        // next selection.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(PubgGFXActivity gfx) {
        gfx.findViewById(R.id.lottie_accept).performClick();
        // Lets any toast, file write or icon change posted by the click happen before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Spinner[] spinners(PubgGFXActivity gfx) {
        // The order matters: choose() and the first test pair this array with positions and
        // resource arrays index by index.
        int[] ids = {R.id.spinnerPresets, R.id.spinnerGraphics, R.id.spinnerFps, R.id.spinnerMSAA, R.id.spinnerBl,
                R.id.spinnerRe, R.id.spinnerShadows, R.id.spinnerStyles, R.id.spinnerGPU};
        Spinner[] out = new Spinner[ids.length];
        for (int i = 0; i < ids.length; i++) out[i] = gfx.findViewById(ids[i]);
        return out;
    }

    /**
     * Preset 4 first (its listener sets rendering and light effects), then resolution 2, fps 3,
     * anti-aliasing 2, light effects 3, rendering 1, shadows 1, styles 3, GPU 2.
     */
    private static void choose(PubgGFXActivity gfx) {
        Spinner[] sp = spinners(gfx);
        int[] positions = {4, 2, 3, 2, 3, 1, 1, 3, 2};
        for (int i = 0; i < sp.length; i++) select(sp[i], positions[i]);
    }

    @Test
    public void spinnersFillFollowThePresetAndComeBackAsSaved() {
        // The same intent is reused later to reopen the screen, so the restore check sees only
        // what the first instance saved.
        Intent intent = gfxIntent();
        PubgGFXActivity gfx = open(intent);
        int[] arrays = {R.array.presets, R.array.resolution, R.array.fps, R.array.anti_aliasing, R.array.light_effects,
                R.array.rendering_quality, R.array.shadows, R.array.styles, R.array.gpu};
        Spinner[] sp = spinners(gfx);
        for (int i = 0; i < sp.length; i++) {
            String[] items = gfx.getResources().getStringArray(arrays[i]);
            // Count and last entry both match the resource array, which shows each adapter was
            // filled from the whole array.
            assertEquals(items.length, sp[i].getAdapter().getCount());
            assertEquals(items[items.length - 1], sp[i].getAdapter().getItem(items.length - 1).toString());
        }

        // Preset 5 enables shadows and anti-aliasing at full alpha and moves rendering to 2 and
        // light effects to 1.
        select(gfx.presetsSpinner, 5);
        assertTrue(gfx.shadowsSpinner.isEnabled() && gfx.antiAliasingSpinner.isEnabled());
        assertEquals(1f, gfx.shadowsSpinner.getAlpha(), 0f);
        assertEquals(2, gfx.renderingQualitySpinner.getSelectedItemPosition());
        assertEquals(1, gfx.lightEffectsSpinner.getSelectedItemPosition());
        select(gfx.shadowsSpinner, 1);
        select(gfx.antiAliasingSpinner, 2);
        // Preset 0 resets shadows and anti-aliasing to position 0 and disables both, drawing them
        // at alpha 0.3.
        select(gfx.presetsSpinner, 0);
        assertEquals(0, gfx.shadowsSpinner.getSelectedItemPosition());
        assertEquals(0, gfx.antiAliasingSpinner.getSelectedItemPosition());
        assertFalse(gfx.shadowsSpinner.isEnabled() || gfx.antiAliasingSpinner.isEnabled());
        assertEquals(0.3f, gfx.antiAliasingSpinner.getAlpha(), 0f);
        // Preset 1 keeps shadows dimmed but re-enables anti-aliasing, so each preset sets each
        // spinner's state on its own.
        select(gfx.presetsSpinner, 1);
        assertEquals(0.3f, gfx.shadowsSpinner.getAlpha(), 0f);
        assertEquals(1f, gfx.antiAliasingSpinner.getAlpha(), 0f);
        assertTrue(gfx.antiAliasingSpinner.isEnabled());
        assertEquals(1, gfx.renderingQualitySpinner.getSelectedItemPosition());

        // The tap saves the selections; a new activity built from the same intent must then
        // restore all nine positions.
        choose(gfx);
        tap(gfx);
        Spinner[] again = spinners(open(intent));
        for (int i = 0; i < sp.length; i++) {
            assertEquals(sp[i].getSelectedItemPosition(), again[i].getSelectedItemPosition());
        }
    }

    @Test
    public void firstTapWritesTheChoicesIntoTheIni() throws Exception {
        write(ini, INI);
        Intent intent = gfxIntent();
        PubgGFXActivity gfx = open(intent);
        choose(gfx);
        // Deleting the log shows the tap writes it fresh from the what.log asset.
        log.delete();
        tap(gfx);

        // Rebuilt from fragment 24 one line at a time: key 54 gets 57, then five fps pairs (128
        // gets 175, and so on), keys 27..31 get key + 7 (27 gets 34), keys 92..95 get key + 12 (92
        // gets 104), and last the styles, 88 and 67 keys.
        String block = s(24);
        block = set(block, s(54), 57);
        int[] fps = {128, 175, 124, 176, 125, 177, 126, 178, 127, 179};
        for (int i = 0; i < fps.length; i += 2) block = set(block, s(fps[i]), fps[i + 1]);
        for (int key = 27; key <= 31; key++) block = set(block, s(key), key + 7);
        for (int key = 92; key <= 95; key++) block = set(block, s(key), key + 12);
        block = set(set(set(block, STYLES_KEY, 65), s(88), 90), s(67), 71);
        assertEquals(block + s(202) + BACKUP, read(ini));
        try (InputStream asset = gfx.getAssets().open("what.log")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(log.toPath()));
        }
        // After the first tap the accept image switches to run_game, the state in which the next
        // tap launches.
        assertEquals(R.drawable.run_game, shadowOf(gfx.acceptImage.getDrawable()).getCreatedFromResId());

        // Without a [BackUp DeviceProfile] header no block is written; keys missing are not added.
        String noBackUp = "[UserCustom DeviceProfile]\r\n" + line(54, 55) + line(88, 89) + line(32, 34);
        write(ini, noBackUp);
        tap(open(intent));
        assertEquals("[UserCustom DeviceProfile]\r\n" + line(54, 57) + line(88, 90) + line(32, 34), read(ini));

        // This line lacks the fragment-206 prefix, so the tap leaves the file byte for byte as it
        // was.
        String noCVars = "[UserCustom DeviceProfile]\r\n" + s(54) + s(55) + "\r\n";
        write(ini, noCVars);
        tap(open(intent));
        assertEquals(noCVars, read(ini));
    }

    @Test
    public void nextTapLaunchesTheGameOnceInstalled() throws Exception {
        // The first tap arms the launch and the second tries it; with no game package installed it
        // shows a toast and starts nothing.
        PubgGFXActivity gfx = open(gfxIntent());
        tap(gfx);
        tap(gfx);
        assertEquals("Please install PUBG Mobile", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gfx).getNextStartedActivity());

        TestApps.install("PUBG Mobile", "com.tencent.ig", 1L);
        // Once the package is installed, the same tap starts an activity in it.
        tap(gfx);
        assertEquals("com.tencent.ig", shadowOf(gfx).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void testModeEditsCopiesInTheRootAndNeverLaunches() throws Exception {
        // The empty marker file switches the screen to test mode, which it announces with a toast
        // when it opens.
        write(new File(root, "zyw.txt"), "");
        write(ini, INI);
        write(sav, "sav");
        write(log, "old log");
        TestApps.install("PUBG Mobile", "com.tencent.ig", 1L);
        PubgGFXActivity gfx = open(gfxIntent());
        assertEquals("Test Environment", ShadowToast.getTextOfLatestToast());
        // Each tap rewrites the root copy and none of them launches, even though the package is
        // installed.
        for (int i = 0; i < 2; i++) {
            tap(gfx);
            // The root copy holds fragment 20, fragment 202 and the backup section, not the
            // user-custom lines from INI.
            assertEquals(s(20) + s(202) + BACKUP, read(new File(root, "UserCustom.ini")));
            assertNull(shadowOf(gfx).getNextStartedActivity());
        }
        // The originals in the Saved folder keep their contents; the save file and the log are
        // copied to the root instead.
        assertEquals(INI, read(ini));
        assertEquals("old log", read(log));
        assertEquals("sav", read(new File(root, "Active.sav")));
        try (InputStream asset = gfx.getAssets().open("what.log")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(root, "ShadowTrackerExtra.log").toPath()));
        }
    }

    @Test
    public void backClosesTheScreen() {
        PubgGFXActivity gfx = open(gfxIntent());
        gfx.findViewById(R.id.gfx_tool_back).performClick();
        // Under Robolectric, finish() shows up as isFinishing().
        assertTrue(gfx.isFinishing());
    }
}
