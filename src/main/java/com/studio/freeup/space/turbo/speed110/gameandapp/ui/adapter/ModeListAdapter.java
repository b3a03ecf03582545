/*
 * Lists AppMode entries with their name, description and icon, using MainActivity's title font.
 * When showCheckBox is set, the last mode is left out, and rows from position 3 on get a visible
 * checkbox bound to the mode's checked flag. Earlier rows keep the layout's default checkbox. Rows
 * drawn within one second of construction slide in from the left with staggered, decelerating
 * timing.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppMode;

import java.util.ArrayList;

public class ModeListAdapter extends BaseAdapter
{
	private Context context;
	public ArrayList<AppMode> items = new ArrayList<>();
	/**
	 * Controls both whether boxes appear and whether the last mode is counted.
	 */
	private Boolean showCheckBox;

	/**
	 * Construction time in milliseconds; it marks the start of the one-second animation window.
	 */
	private Long createdTime;

	public ModeListAdapter(Context context, ArrayList<AppMode> items, Boolean showCheckBox)
	{
		this.context = context;
		this.items = items;
		this.showCheckBox = showCheckBox;

		createdTime = System.currentTimeMillis();
	}

	@Override
	public int getCount()
	{
		// With seven modes and checkboxes on, six rows are drawn; the last element of items never
		// appears.
		return showCheckBox ? items.size() - 1 : items.size();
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Each call inflates a fresh row, so a checkbox listener never stays attached to a row
		// that has moved to another position.
		convertView = LayoutInflater.from(context).inflate(R.layout.list_item_mode, null);

		TextView title = convertView.findViewById(R.id.title);
		TextView subtitle = convertView.findViewById(R.id.subtitle);

		ImageView icon = convertView.findViewById(R.id.image);

		title.setTypeface(MainActivity.titleFont);
		subtitle.setTypeface(MainActivity.titleFont);

		title.setText(items.get(position).name);
		subtitle.setText(items.get(position).description);
		// iconRes is a drawable resource id resolved through the adapter's context.
		icon.setImageDrawable(context.getResources().getDrawable(items.get(position).iconRes));

		CheckBox checkBox = convertView.findViewById(R.id.checkBox);
		// Only modes after the first three can be selected
		if (position > 2 && showCheckBox)
		{
			checkBox.setVisibility(View.VISIBLE);

			// The box shows and writes checked on the mode, so a redrawn row keeps the earlier choice.
			checkBox.setChecked(items.get(position).checked);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					items.get(position).checked = isChecked;
				}
			});
		}

		// Only rows drawn within 1000 ms of construction animate.
		if ((createdTime + 1000) >= System.currentTimeMillis())
		{
			Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
			// Row 4 slides for 500 + 4*40 = 660 ms, and the decelerate interpolator slows each row
			// as it lands.
			anim.setDuration(500 + position * 40);
			anim.setInterpolator(new DecelerateInterpolator());

			convertView.startAnimation(anim);
		}
		return convertView;
	}


}
