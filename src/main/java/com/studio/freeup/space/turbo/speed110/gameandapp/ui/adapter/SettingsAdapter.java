/*
 * Builds the settings list for AddModes. The last label becomes a sound spinner, label 2 a
 * brightness spinner, and every other label a switch. Each control writes straight into the static
 * AddModes.instance: the spinners set optionLevel or intensityLevel, and the switches set entries
 * of toggles, so that instance must exist before any control changes. states, selectedIndex and
 * selectedBrightness only seed the starting values. Every row slides in from the left each time it
 * is drawn, with a duration that grows by row.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.AddModes;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public class SettingsAdapter extends BaseAdapter
{
	private Context context;
	public ArrayList<String> labels = new ArrayList<>();
	/**
	 * Switch states indexed like toggles, skipping the brightness row; with six labels the
	 * switches at rows 0, 1, 3 and 4 read indices 0 to 3.
	 */
	public ArrayList<Boolean> states = new ArrayList<>();

	/**
	 * Starting spinner positions: selectedIndex for the sound row and selectedBrightness for the
	 * brightness row.
	 */
	public int selectedIndex, selectedBrightness;

	public SettingsAdapter(Context context, ArrayList<String> labels, ArrayList<Boolean> states, int selectedIndex, int selectedBrightness)
	{
		this.context = context;
		this.labels = labels;

		this.states = states;

		this.selectedIndex = selectedIndex;
		this.selectedBrightness = selectedBrightness;
	}

	@Override
	public int getCount()
	{
		return labels.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@SuppressLint("ClickableViewAccessibility") @Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// The last-row test comes first, so with only three labels row 2 gets the sound spinner
		// rather than the brightness one.
		if (position == labels.size() - 1)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_toggle_sound, null);
			TextView label = convertView.findViewById(R.id.toggle_title);
			label.setTypeface(MainActivity.titleFont);
			label.setText(labels.get(position));

			final ToggleButton background = convertView.findViewById(R.id.background_changer);

			final Spinner spinner = convertView.findViewById(R.id.spinner);

			// Entries come from the sounds_option array, so the position stored in optionLevel is
			// an index into it.
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.sounds_option, R.layout.spinner_item_switch);
            adapter.setDropDownViewResource(R.layout.spinner_drop_item);

            spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
					// The chosen index is stored at once, and the spinner's shown item, its first
					// child, is recolored on every selection.
					AddModes.instance.optionLevel = pos;

					((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ad8bfd"));
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});

			// The listener is attached before the initial position is set, so the starting choice
			// also reaches optionLevel.
			spinner.setSelection(selectedIndex);

			background.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent motionEvent) {
					// Releasing a touch on the toggle opens the spinner's dropdown, which makes
					// the whole row act as the spinner's button.
					if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
						spinner.performClick();
					}

					// Returning false lets the toggle handle the touch as well.
					return false;
				}
			});
		} else if (position == 2)
		{
			// Same layout and wiring as the sound row, but backed by brightness_option and writing
			// intensityLevel.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_toggle_sound, null);
			TextView label = convertView.findViewById(R.id.toggle_title);
			label.setTypeface(MainActivity.titleFont);
			label.setText(labels.get(position));

			final ToggleButton background = convertView.findViewById(R.id.background_changer);

			final Spinner spinner = convertView.findViewById(R.id.spinner);

			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.brightness_option, R.layout.spinner_item_switch);
			adapter.setDropDownViewResource(R.layout.spinner_drop_item);

			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
					AddModes.instance.intensityLevel = pos;

					((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#ad8bfd"));
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});

			spinner.setSelection(selectedBrightness);

			background.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent motionEvent) {
					if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
						spinner.performClick();
					}

					return false;
				}
			});
		}else
		{
			// Any other row is a switch; row 4, for example, writes toggles[3] and reads
			// states.get(3).
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_toggle, null);

			TextView title = convertView.findViewById(R.id.toggle_title);
			title.setTypeface(MainActivity.titleFont);
			title.setText(labels.get(position));

			SwitchButton background = convertView.findViewById(R.id.toggle_button);

			background.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(SwitchButton view, boolean isChecked)
				{
					// Row 2 is the brightness spinner, so later toggles are stored one index lower
					if (position > 2)
						AddModes.instance.toggles[position - 1] = isChecked;
					else
						AddModes.instance.toggles[position] = isChecked;
				}
			});

			background.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return false;
				}
			});

			// An empty states list leaves every switch at its layout default. Otherwise states
			// needs labels.size() - 2 entries, one per switch, or get throws.
			if (states.size() > 0)
			{
				background.setChecked((position > 2) ? states.get(position - 1) : states.get(position));
			}
		}

		// There is no time window here, so a row replays the slide whenever getView draws it; row
		// 3 takes 500 + 3*100 = 800 ms.
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
		anim.setInterpolator(new AccelerateInterpolator());

		anim.setDuration(500 + position * 100);
		convertView.startAnimation(anim);

		return convertView;
	}

}
