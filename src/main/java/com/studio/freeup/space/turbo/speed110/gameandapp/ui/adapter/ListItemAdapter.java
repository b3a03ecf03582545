/*
 * Shows one row per AppEntry with its icon, its name, a subtitle chosen by mode, and a checkbox
 * whose state is written back into the entry. Rows drawn within one second of construction slide
 * in from the left, and each row takes a little longer than the one above it.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppEntry;

import java.util.ArrayList;

public class ListItemAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<AppEntry> items = new ArrayList<AppEntry>();
	private Long createdTime;

	/**
	 * Read on every getView, so a change shows on rows drawn after it.
	 */
	public int mode;

	public ListItemAdapter(Context context, ArrayList<AppEntry> items, int mode) {
		this.context = context;
		this.items = items;
		// mode picks the subtitle: 0 and 2 show the install date, 1 the file size, and any other
		// value leaves the subtitle as inflated.
		this.mode = mode;

		createdTime = System.currentTimeMillis();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated per call and convertView is not reused, so each row gets its own
		// listener.
		convertView = LayoutInflater.from(context).inflate(
                R.layout.list_item, null);

		TextView title = convertView.findViewById(R.id.title);
		TextView subtitle = convertView.findViewById(R.id.subtitle);
		ImageView icon = convertView.findViewById(R.id.image);

		title.setText(items.get(position).name);

		// The mode selects which text is shown as subtitle
		switch (mode)
		{
		case 0:
            subtitle.setText(items.get(position).installDate);
			break;
		case 1:
			subtitle.setText(items.get(position).fileSize);
			break;
		case 2:
            subtitle.setText(items.get(position).installDate);
			break;
		}
		icon.setImageDrawable(items.get(position).icon);

		CheckBox selectedBox = convertView
				.findViewById(R.id.checkBox);
		// The entry's saved state is shown first, then the listener copies later taps back into
		// the same entry.
		selectedBox.setChecked(items.get(position).checked);
		selectedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				items.get(position).checked = isChecked;
			}
		});

		// Only rows drawn within 1000 ms of construction animate; rows scrolled in later appear
		// without the slide.
		if ((createdTime + 1000) >= System.currentTimeMillis()) {
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.slide_from_left);
			// Row 3 slides for 400 + 3*40 = 520 ms, so rows arrive one after another.
			anim.setDuration(400 + position * 40);
			anim.setInterpolator(new AccelerateInterpolator());

			convertView.startAnimation(anim);
		}

		return convertView;
	}

}
