/*
 * Screen for removing modes. It reuses the edit_modes layout, with a ModeListAdapter built over
 * the shared EditModes.modes list and its third argument set to true. The small delete icon is
 * hidden and the full delete button is shown instead. Pressing the button checks whether any item
 * is marked: if so, a confirmation dialog runs the removal; otherwise the screen just closes.
 * Removal happens in the shared list, which EditModes.onResume then redisplays and saves.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter.ModeListAdapter;

public class DeleteModes extends BaseActivity {
    public ListView modeList;
    public ModeListAdapter modeAdapter;
    public TextView titleView;
    public ImageButton deleteButton;
    /**
     * Set by the scan in the delete handler; it decides between showing the dialog and closing.
     */
    private Boolean hasCheckedModes = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edit_modes);
        titleView = this.findViewById(R.id.activity_title);
        titleView.setText(this.getResources().getString(R.string.del_modes));
        modeList = this.findViewById(R.id.ModeList);
        modeAdapter = new ModeListAdapter(this, EditModes.modes, true);
        modeList.setAdapter(modeAdapter);
        modeAdapter.notifyDataSetChanged();
        ImageView deleteIconButton = this.findViewById(R.id.btn_del_icon);
        deleteIconButton.setVisibility(View.INVISIBLE);
        deleteButton = this.findViewById(R.id.btn_del);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks the adapter items from the end and stops at the first one marked checked.
                for (int j = modeAdapter.getCount(); j >= 0; j--) {
                    if (modeAdapter.items.get(j).checked) {
                        hasCheckedModes = true;
                        break;
                    }
                }
                if (hasCheckedModes) {
                    // Confirmation before anything is removed; choosing the negative button leaves
                    // the list untouched and the screen open.
                    new AlertDialog.Builder(DeleteModes.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                            .setTitle("Delete Mode")
                            .setMessage("Are you sure you want to delete selected mode(s)?")
                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continue with delete operation
                                    for (int i = modeAdapter.getCount(); i >= 0; i--) {
                                        if (modeAdapter.items.get(i).checked) {
                                            // Any app whose mode has the deleted mode's id loses
                                            // its mode before the entry is removed.
                                            for (int j = 0; j < MainActivity.apps.size(); ++j) {
                                                // If app belongs to the currently deleting mode
                                                if (MainActivity.apps.get(j).mode != null &&
                                                        EditModes.modes.get(i).id == MainActivity.apps.get(j).mode.id) {
                                                    MainActivity.apps.get(j).mode = null;
                                                }
                                            }
                                            EditModes.modes.remove(i);
                                        }
                                    }
                                    // Closes after all checked modes are gone; EditModes.onResume
                                    // shows and saves the shorter list.
                                    finish();
                                }
                            })
                            .setNegativeButton("No Thankx", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing
                                }
                            })
                            .show();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
