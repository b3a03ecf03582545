/*
 * Screen for creating a new mode or editing one picked in EditModes; the choice comes from the
 * static EditModes.editingExisting flag, read at creation. The colour radio group sets three
 * drawable fields together: icon, apply icon and badge. In edit mode, the stored mode's name, four
 * switches, intensity, option level and colour are first loaded into the fields and widgets. On
 * save, the activity either writes the fields back into the shared EditModes.modes entry and
 * re-saves the app list to preferences, or builds a new mode with the next id and inserts it
 * before the list's last entry. An interstitial ad is shown on save when one has loaded.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.config.AppSelectionJson;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppMode;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter.SettingsAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class AddModes extends BaseActivity {
    public TextView titleView;
    public EditText nameInput;
    public String modeName;
    public RadioGroup colorGroup;
    public ImageButton saveButton;
    /**
     * Mode being edited, taken from EditModes.selectedMode; stays null when adding a new one.
     */
    public AppMode editingMode;
    /**
     * Position of the edited mode in EditModes.modes; the save handler writes back to this index,
     * so the list order must not change while this screen is open.
     */
    public int modeIndex;
    InterstitialAd interstitialAd;
    /**
     * Switch values copied into the saved mode, indexed 0 to 3 for toggle1 to toggle4; all true
     * until edit mode replaces them with the stored values.
     */
    public Boolean[] toggles = {true, true, true, true};
    /**
     * Defaults to 1; edit mode overwrites it only when the stored intensity is 0, 1 or 2.
     */
    public int intensityLevel = 1;
    /**
     * Builds an interstitial and starts loading it when ads are not removed; the close listener
     * starts a new load, so a later save can show a fresh ad. In this class the ad is shown only
     * from the save handler, and only when isLoaded reports true.
     */
    private void loadInterstitialAd() {
        if (!MainActivity.adsRemoved) {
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

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_modes);
        if (!MainActivity.adsRemoved) {
            loadInterstitialAd();
        }
        // Publishes this activity through the static instance field so other code can reach it;
        // onDestroy clears it again.
        instance = this;
        // Snapshot of the flag EditModes sets before opening this screen for an existing mode;
        // EditModes resets that flag in onResume, so it must be read here and not later.
        isEditing = EditModes.editingExisting;
        titleView = this.findViewById(R.id.activity_title);
        titleView.setText(this.getResources().getString(R.string.add_modes));
        nameInput = this.findViewById(R.id.et_name);
        colorGroup = this.findViewById(R.id.radio_group);
        // Registered before the edit branch below, so checking the stored colour's radio button
        // there runs this listener and fills all three drawable fields from one choice. Example:
        // selecting radio_blue sets iconRes, applyRes and smallIconRes to the blue icon, apply and
        // small drawables. An id outside the seven cases leaves the fields unchanged.
        colorGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch(checkedId) {
                            case R.id.radio_orange:
                                iconRes = R.drawable.icon_orange;
                                applyRes = R.drawable.applymode_orange;
                                smallIconRes = R.drawable.small_orange;
                                break;
                            case R.id.radio_blue:
                                iconRes = R.drawable.icon_blue;
                                applyRes = R.drawable.applymode_blue;
                                smallIconRes = R.drawable.small_blue;
                                break;
                            case R.id.radio_purple:
                                iconRes = R.drawable.icon_purp;
                                applyRes = R.drawable.applymode_purp;
                                smallIconRes = R.drawable.small_purp;
                                break;
                            case R.id.radio_pink:
                                iconRes = R.drawable.icon_pink;
                                applyRes = R.drawable.applymode_pink;
                                smallIconRes = R.drawable.small_pink;
                                break;
                            case R.id.radio_tour:
                                iconRes = R.drawable.icon_tour;
                                applyRes = R.drawable.applymode_tour;
                                smallIconRes = R.drawable.small_tour;
                                break;
                            case R.id.radio_tan:
                                iconRes = R.drawable.icon_tan;
                                applyRes = R.drawable.applymode_tan;
                                smallIconRes = R.drawable.small_tan;
                                break;
                            case R.id.radio_green:
                                iconRes = R.drawable.icon_green;
                                applyRes = R.drawable.applymode_green;
                                smallIconRes = R.drawable.small_green;
                                break;
                        }
                    }
                }
        );
        // Edit mode fills toggleStates in toggle1 to toggle4 order, so position 0 maps to
        // toggles[0] on save.
        if (isEditing) {
            modeIndex = EditModes.selectedIndex;
            editingMode = EditModes.selectedMode;
            nameInput.setText(editingMode.name);
            if (editingMode.toggle1) toggleStates.add(true);
            else toggleStates.add(false);
            if (editingMode.toggle2) toggleStates.add(true);
            else toggleStates.add(false);
            if (editingMode.toggle3) toggleStates.add(true);
            else toggleStates.add(false);
            if (editingMode.toggle4) toggleStates.add(true);
            else toggleStates.add(false);
            // The switches only show these states, so the saved ones start from them too.
            toggles = toggleStates.toArray(new Boolean[0]);
            // Matches the stored icon against the seven colours and checks the matching radio
            // button; through the listener above, this also restores applyRes and smallIconRes. An
            // icon outside these seven keeps the orange defaults.
            switch (editingMode.iconRes) {
                case R.drawable.icon_orange:
                    ((RadioButton) findViewById(R.id.radio_orange)).setChecked(true);
                    break;
                case R.drawable.icon_blue:
                    ((RadioButton) findViewById(R.id.radio_blue)).setChecked(true);
                    break;
                case R.drawable.icon_purp:
                    ((RadioButton) findViewById(R.id.radio_purple)).setChecked(true);
                    break;
                case R.drawable.icon_pink:
                    ((RadioButton) findViewById(R.id.radio_pink)).setChecked(true);
                    break;
                case R.drawable.icon_tour:
                    ((RadioButton) findViewById(R.id.radio_tour)).setChecked(true);
                    break;
                case R.drawable.icon_tan:
                    ((RadioButton) findViewById(R.id.radio_tan)).setChecked(true);
                    break;
                case R.drawable.icon_green:
                    ((RadioButton) findViewById(R.id.radio_green)).setChecked(true);
                    break;
            }
            // Copies only the values 0, 1 and 2; any other stored intensity keeps the default of
            // 1.
            switch (editingMode.intensity) {
                case 0:
                    intensityLevel = 0;
                    break;

                case 1:
                    intensityLevel = 1;
                    break;

                case 2:
                    intensityLevel = 2;
                    break;
            }
            // Same for the option level, where an unmatched value keeps the default of 0.
            switch (editingMode.optionLevel) {
                case 0:
                    optionLevel = 0;
                    break;

                case 1:
                    optionLevel = 1;
                    break;

                case 2:
                    optionLevel = 2;
                    break;
            }
        }
        // Labels for the switch rows come from the mode_toggles string array.
        toggleNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.mode_toggles)));
        ListView toggleList = findViewById(R.id.toggle_list);
        // The adapter gets toggleStates by reference, but optionLevel and intensityLevel as int
        // copies, so changes made in the list cannot alter those two fields through these
        // arguments.
        toggleList.setAdapter(new SettingsAdapter(this, toggleNames, toggleStates, optionLevel, intensityLevel));
        saveButton = this.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the interstitial if one has finished loading; the save steps below run
                // straight after show returns.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                // An empty name gets the custom-mode name string plus the lowest number not
                // already used. The inner loop scans entries from index 3 up to, but not
                // including, the last one. A match breaks early, so i stays below size - 1 and the
                // next number is tried. Example with six entries where index 4 holds the name
                // ending in 1: i stops at 4, so 2 is tried; i then runs to 5 and the name ends in
                // 2.
                if (nameInput.getText().toString().equals("")) {
                    int modeNumber = 0;
                    boolean noDuplicateFound = false;
                    while (!noDuplicateFound) {
                        modeNumber += 1;
                        int i = 3;
                        while (i < EditModes.modes.size() - 1) {
                            if (EditModes.modes.get(i).name.equals(getResources().getString(R.string.custom_mode_name) + " " + modeNumber)) {
                                break;
                            } else {
                                i++;
                            }
                        }
                        if (i == EditModes.modes.size() - 1) {
                            noDuplicateFound = true;
                        }
                    }
                    modeName = getResources().getString(R.string.custom_mode_name) + " " + modeNumber;
                }
                else modeName = nameInput.getText().toString();

                // Set defaults
                if (iconRes == 0) iconRes = R.drawable.icon_orange;
                // Edit mode writes every field back into the shared list entry at modeIndex, so
                // EditModes sees the change in the same object.
                if (isEditing) {
                    EditModes.modes.get(modeIndex).name = modeName;
                    EditModes.modes.get(modeIndex).toggle1 = toggles[0];
                    EditModes.modes.get(modeIndex).toggle2 = toggles[1];
                    EditModes.modes.get(modeIndex).intensity = intensityLevel;
                    EditModes.modes.get(modeIndex).toggle3 = toggles[2];
                    EditModes.modes.get(modeIndex).toggle4 = toggles[3];
                    EditModes.modes.get(modeIndex).optionLevel = optionLevel;
                    EditModes.modes.get(modeIndex).iconRes = iconRes;
                    EditModes.modes.get(modeIndex).applyIconRes = applyRes;
                    EditModes.modes.get(modeIndex).badgeIconRes = smallIconRes;

                    // Apps whose mode has the same id are pointed at this list entry, so the
                    // serialized app list carries the updated settings.
                    for (int i = 0; i < MainActivity.apps.size(); ++i) {
                        // If app belongs to the currently editing mode
                        if (MainActivity.apps.get(i).mode != null &&
                                MainActivity.apps.get(i).mode.id == EditModes.modes.get(modeIndex).id) {
                            MainActivity.apps.get(i).mode = EditModes.modes.get(modeIndex);
                        }
                    }
                    // The whole app list is serialized to JSON and committed under the apps key in
                    // MainActivity's preferences; commit writes synchronously before finish runs.
                    AppSelectionJson selection = new AppSelectionJson();
                    selection.apps = MainActivity.apps;
                    MainActivity.instance.editor.putString("apps", selection.appsToJson()).commit();
                } else {

                    //Initialize the new mode
                    AppMode newMode = new AppMode(modeName, getResources().getString(R.string.custom_mode_desc), MainActivity.instance.getMaxModeId() + 1);
                    // The new id is one past the stored maximum and is recorded through
                    // saveMaxModeId right away.
                    MainActivity.instance.saveMaxModeId(newMode.id);
                    newMode.toggle1 = toggles[0];
                    newMode.toggle2 = toggles[1];
                    newMode.intensity = intensityLevel;
                    newMode.toggle3 = toggles[2];
                    newMode.toggle4 = toggles[3];
                    newMode.optionLevel = optionLevel;
                    newMode.iconRes = iconRes;
                    newMode.applyIconRes = applyRes;
                    newMode.badgeIconRes = smallIconRes;
                    //Update the Mode_List
                    EditModes.insertModeBeforeAddItem(newMode);
                }
                // Closes the screen; EditModes.onResume then rebuilds its list and saves the
                // modes.
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this activity, so destroying an
        // older AddModes does not clear a newer one that has since set instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Last AddModes created, or null after that one is destroyed.
     */
    public static AddModes instance;

    /**
     * Drawables for the chosen colour start as orange, so a save without touching the colour group
     * still stores a full matching set.
     */
    public int iconRes = R.drawable.icon_orange;
    public int applyRes = R.drawable.applymode_orange;
    public ArrayList<String> toggleNames = new ArrayList<String>();
    public int smallIconRes = R.drawable.small_orange;
    /**
     * Stored option level; 0 unless edit mode loads 0, 1 or 2 from the mode.
     */
    public int optionLevel = 0;
    /**
     * Filled only in edit mode; stays empty when adding a mode.
     */
    public ArrayList<Boolean> toggleStates = new ArrayList<Boolean>();
    public Boolean isEditing = false;
}
