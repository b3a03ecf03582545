/*
 * List screen for modes that shares one ArrayList with MainActivity.modes through the static modes
 * field. The last row acts as the add entry: tapping it opens AddModes for a new mode. Tapping any
 * other row stores that row's index and mode in static fields and sets editingExisting before
 * opening AddModes. The delete icon opens DeleteModes. Each time the screen resumes, it resets the
 * edit flag, rebinds a fresh adapter and saves the modes as JSON.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.config.AppSelectionJson;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppMode;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter.ModeListAdapter;

import java.util.ArrayList;

public class EditModes extends BaseActivity {
    public ListView modeList;
    public ImageView deleteIconButton;
    public static Boolean editingExisting = false;
    public static ModeListAdapter modeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edit_modes);
        // Assigns the reference, so changes made here and in AddModes or DeleteModes show up in
        // MainActivity.modes too.
        modes = MainActivity.modes;
        modeAdapter = new ModeListAdapter(this, modes, false);
        modeList = this.findViewById(R.id.ModeList);
        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == modes.size() - 1)
                    startActivity(new Intent(EditModes.this, AddModes.class));
                else {
                    editingExisting = true;
                    selectedIndex = position;
                    selectedMode = modes.get(position);
                    startActivity(new Intent(EditModes.this, AddModes.class));
                }
            }
        });
        modeList.setAdapter(modeAdapter);
        modeAdapter.notifyDataSetChanged();
        deleteIconButton = this.findViewById(R.id.btn_del_icon);
        deleteIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditModes.this, DeleteModes.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inserts at size - 1 so the add entry stays last. Example: with five entries the new mode
     * goes to index 4 and the add entry moves to 5.
     */
    static public void insertModeBeforeAddItem(AppMode mode) {
        modes.add(modes.size() - 1, mode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset so the next tap on the add entry opens AddModes with a blank form.
        editingExisting = false;
        // A fresh adapter picks up entries added, edited or removed while the other screens were
        // open.
        modeAdapter = new ModeListAdapter(this, modes, false);
        modeList.setAdapter(modeAdapter);
        modeAdapter.notifyDataSetChanged();

        // Save modes to share preferences
        AppSelectionJson selection = new AppSelectionJson();
        selection.modes = modes;
        // Written under the modes key with commit, which saves synchronously.
        MainActivity.instance.editor.putString("modes", selection.modesToJson()).commit();
    }

    public static AppMode selectedMode;
    public static int selectedIndex;

    public static ArrayList<AppMode> modes = new ArrayList<AppMode>();
}
