/*
 * Tests the modes workflow started from the main screen: the EditModes list, the AddModes form for
 * creating and editing, and DeleteModes. The edit field holds the EditModes controller: tap pauses
 * and stops it as a child screen starts, and back restarts and resumes it once that screen has
 * finished, as the system would. Form rows are read from laid-out list children, which is why the
 * test uses a phone-sized qualifier and real spinner selection. Results are checked in the static
 * MainActivity.modes and apps lists and in the my_shared_pref preferences; calling openModes again
 * relaunches the screens to confirm what was stored.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.AddModes;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.DeleteModes;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.EditModes;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppMode;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The modes jobs from the launcher: main screen, "Modes" (EditModes), AddModes and DeleteModes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's size, so every row of the form is laid out
public class ModesTest {
    /**
     * Set by openModes; tap and back drive its lifecycle around each child screen.
     */
    private ActivityController<EditModes> edit;

    // Robolectric's spinner calls onItemSelected within setSelection, before it has a child; a
    // device calls it after layout, as this property makes Robolectric do.
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        // Cleared after each test so the system property does not carry into other test classes in
        // the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        // Tests seed max_mode_id and apps here before opening any screen.
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE);
    }

    private void openModes() {
        MainActivity main = LaunchTest.launchMainScreen();
        main.findViewById(R.id.btn_edit_modes).performClick();
        edit = LaunchTest.follow(main, EditModes.class);
    }

    /** Taps a row of the modes, or the delete icon for row -1, and opens the screen it starts. */
    private <T extends Activity> T tap(int row, Class<T> screen) {
        // Row -1 taps the delete icon instead of a list row.
        if (row < 0) edit.get().findViewById(R.id.btn_del_icon).performClick();
        else ((ListView) edit.get().findViewById(R.id.ModeList)).performItemClick(null, row, 0);
        // Pause and stop EditModes, as when another screen covers it, so that back() can restart
        // it.
        edit.pause().stop();
        return LaunchTest.follow(edit.get(), screen).get();
    }

    /** The screen on top has closed: EditModes comes back. */
    private void back(Activity top) {
        // The child screen must have finished itself before EditModes comes back.
        assertTrue(top.isFinishing());
        edit.restart().resume();
        idle();
    }

    private List<String> rows() {
        ListView list = edit.get().findViewById(R.id.ModeList);
        List<String> rows = new ArrayList<>();
        // Titles come from adapter.getView, which also works for rows not laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return rows;
    }

    private static View at(Activity screen, int list, int row, int id) {
        // getChildAt needs a laid-out list; row counts visible children from the top.
        return ((ListView) screen.findViewById(list)).getChildAt(row).findViewById(id);
    }

    private static SwitchButton sw(AddModes form, int row) {
        return (SwitchButton) at(form, R.id.toggle_list, row, R.id.toggle_button);
    }

    private static Spinner spin(AddModes form, int row) {
        return (Spinner) at(form, R.id.toggle_list, row, R.id.spinner);
    }

    /** Name, colour, switch rows 0, 1, 3, 4, brightness (row 2) and sound (row 5) as shown. */
    private static List<Object> shown(AddModes form) {
        // Switch rows 0, 1, 3 and 4 map to toggle1..toggle4, brightness to intensity and sound to
        // optionLevel; saving flips 1 and 4 with brightness 2 and sound 1 yields true, false,
        // true, false, 2, 1 in kept().
        return asList(((EditText) form.findViewById(R.id.et_name)).getText().toString(),
                ((RadioGroup) form.findViewById(R.id.radio_group)).getCheckedRadioButtonId(), sw(form, 0).isChecked(),
                sw(form, 1).isChecked(), sw(form, 3).isChecked(), sw(form, 4).isChecked(),
                spin(form, 2).getSelectedItemPosition(), spin(form, 5).getSelectedItemPosition());
    }

    private static List<Object> kept(AppMode m) {
        return asList(m.id, m.name, m.iconRes, m.applyIconRes, m.badgeIconRes,
                m.toggle1, m.toggle2, m.toggle3, m.toggle4, m.intensity, m.optionLevel);
    }

    /** Fills the form as a user does, flipping the given switch rows, and saves. */
    private void save(AddModes form, String name, int colour, int brightness, int sound, int... flips) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        form.findViewById(colour).performClick();
        // Flips each listed switch row from the state the form showed.
        for (int flip : flips) sw(form, flip).toggle(false);
        spin(form, 2).setSelection(brightness);
        spin(form, 5).setSelection(sound);
        // Lets the spinner selections reach their listeners, which with real selection run after
        // layout, before Save reads them.
        idle();
        form.findViewById(R.id.btn_save).performClick();
        back(form);
    }

    private void create(String name) {
        // The add row is last in MainActivity.modes, at size - 1; every mode created here is
        // orange with brightness 1 and sound 0.
        save(tap(MainActivity.modes.size() - 1, AddModes.class), name, R.id.radio_orange, 1, 0);
    }

    @Test
    public void listIsBuiltInsThenCustomThenAddAndIsReadAfterRestart() {
        openModes();
        String add = edit.get().getString(R.string.add_modes);
        assertEquals(asList("Boost", "Battery saver", "Balanced", add), rows());
        create("Race");
        List<String> list = asList("Boost", "Battery saver", "Balanced", "Race", add);
        assertEquals(list, rows());
        openModes();
        assertEquals(list, rows());
    }

    @Test
    public void createSavesTheFormBeforeTheAddRowWithTheNextId() {
        // Seeding max_mode_id 7 makes the new mode's id 8, one above the stored maximum.
        prefs().edit().putInt("max_mode_id", 7).commit();
        openModes();
        String custom = edit.get().getString(R.string.custom_mode_name) + " ";
        AddModes form = tap(MainActivity.modes.size() - 1, AddModes.class);
        // A new form: empty name, orange, all four switches on, brightness 1, sound 0.
        assertEquals(asList("", R.id.radio_orange, true, true, true, true, 1, 0), shown(form));
        // Tan picks all three icons: icon_tan, applymode_tan and small_tan.
        save(form, custom + 2, R.id.radio_tan, 2, 1, 1, 4);
        assertEquals(asList(8, custom + 2, R.drawable.icon_tan, R.drawable.applymode_tan, R.drawable.small_tan,
                true, false, true, false, 2, 1), kept(MainActivity.modes.get(3)));
        assertEquals(8, prefs().getInt("max_mode_id", 0));

        // An empty name takes the lowest number not yet used.
        create("");
        // Custom 2 is taken, so the first empty name becomes custom 1 and the second custom 3;
        // their ids are 9 and 10.
        create("");
        assertEquals(asList(custom + 2, custom + 1, custom + 3, edit.get().getString(R.string.add_modes)),
                rows().subList(3, 7));
        assertEquals(10, prefs().getInt("max_mode_id", 0));
    }

    @Test
    public void editChangesTheModeInPlaceAndTheAppsThatUseIt() throws Exception {
        // The app is saved with mode id 1, Battery saver.
        appWithMode(1);
        openModes();
        AppMode battery = MainActivity.modes.get(1);
        AddModes form = tap(1, AddModes.class);
        assertEquals(asList("Battery saver", R.id.radio_green, true, true, true, true, 1, 0), shown(form));
        save(form, "Night", R.id.radio_pink, 0, 2, 0, 3);
        List<Object> night = asList(1, "Night", R.drawable.icon_pink, R.drawable.applymode_pink, R.drawable.small_pink,
                false, true, false, true, 0, 2);
        // assertSame shows the edit changes the existing object, so anything holding it sees the
        // new values.
        assertSame(battery, MainActivity.modes.get(1));
        assertEquals(night, kept(battery));

        // Opened again, the form shows the mode, and saving it untouched keeps it.
        form = tap(1, AddModes.class);
        assertEquals(asList("Night", R.id.radio_pink, false, true, false, true, 0, 2), shown(form));
        // Saving without changes must leave all eleven kept values as they were.
        form.findViewById(R.id.btn_save).performClick();
        back(form);
        openModes();
        // After a relaunch the app's mode is read back with the edited values.
        assertEquals(night, kept(MainActivity.apps.get(0).mode));
    }

    @Test
    public void deleteRemovesOnlyCheckedCustomModesAfterAsking() throws Exception {
        openModes();
        create("Race");
        create("Night");
        // Id 3 resolves to Race, the first mode created in this test.
        appWithMode(3);
        openModes();
        assertEquals("Race", MainActivity.apps.get(0).mode.name);

        // Only custom modes have a box; with none checked it just closes.
        DeleteModes delete = tap(-1, DeleteModes.class);
        ListView list = delete.findViewById(R.id.ModeList);
        List<Integer> boxes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) boxes.add(list.getChildAt(i).findViewById(R.id.checkBox).getVisibility());
        // The three built-ins have no box; the two custom modes each have one.
        assertEquals(asList(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE), boxes);
        delete.findViewById(R.id.btn_del).performClick();
        // No dialog opens when nothing is ticked.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        back(delete);

        // Checked, it asks; "No Thankx" keeps the mode.
        delete = tap(-1, DeleteModes.class);
        at(delete, R.id.ModeList, 3, R.id.checkBox).performClick();
        delete.findViewById(R.id.btn_del).performClick();
        // The negative button leaves the mode in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        delete.onBackPressed();
        back(delete);
        String add = edit.get().getString(R.string.add_modes);
        assertEquals(asList("Boost", "Battery saver", "Balanced", "Race", "Night", add), rows());

        // Opened again, the box shows what Delete acts on; Delete removes it and unlinks its app.
        delete = tap(-1, DeleteModes.class);
        // The tick is still there after the delete screen is closed and reopened.
        assertTrue(((CheckBox) at(delete, R.id.ModeList, 3, R.id.checkBox)).isChecked());
        delete.findViewById(R.id.btn_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        back(delete);
        // The app that used Race loses its mode.
        assertNull(MainActivity.apps.get(0).mode);
        openModes();
        assertEquals(asList("Boost", "Battery saver", "Balanced", "Night", add), rows());
    }

    /** An installed app on the main screen, saved by an earlier run with the given mode. */
    private static void appWithMode(int modeId) throws Exception {
        TestApps.install("Race Game", "com.example.race", 1000L);
        // Writes the apps JSON that the next main-screen launch loads, so Race Game appears
        // already linked to modeId.
        prefs().edit().putString("apps", "{\"apps\":[{\"package_name\":\"com.example.race\",\"appname\":\"Race Game\","
                + "\"updated\":1000,\"added\":1,\"file_size\":\"\",\"installed_date\":\"\",\"mode_id\":" + modeId + "}]}").commit();
    }
}
