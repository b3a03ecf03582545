/*
 * Fills a grid with one cell per AppEntry: its icon, its name in black title font, a mode badge
 * when the entry has a mode, and a checkbox when showCheckBox is set. Ticking a box writes checked
 * back into the entry, moves MainActivity's static checkedCount up or down, and then asks
 * MainActivity.instance to refresh its apply buttons. Without checkboxes, cells drawn soon after
 * construction fade and grow in with a staggered delay, then settle back to normal size.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppEntry;

import java.util.ArrayList;

public class GridItemAdapter extends BaseAdapter
{

	private Context context;
	private ArrayList<AppEntry> items;

	/**
	 * Decides both whether boxes appear and whether the last entry is counted.
	 */
	private Boolean showCheckBox;

	public Boolean showAnimation = true;

	/**
	 * Construction time in milliseconds; getView compares against it to decide whether a cell
	 * still animates.
	 */
	private Long createdTime;

	public GridItemAdapter(ArrayList<AppEntry> items, Boolean showCheckBox, Context context, Boolean showAnimation)
	{
		this.context = context;
		this.showCheckBox = showCheckBox;
		this.items = items;
		this.showAnimation = showAnimation;

		createdTime = System.currentTimeMillis();
	}

	@Override
	public int getCount()
	{
		// In checkbox mode the last entry gets no cell, so five entries give cells at positions 0
		// to 3.
		if (showCheckBox)
			return items.size() - 1;
		else
			return items.size();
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
	@SuppressLint("ClickableViewAccessibility")
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Each call inflates a new cell and ignores convertView, so listeners and background tints
		// never leak between positions.
		convertView = LayoutInflater.from(context).inflate(R.layout.list_item_grid, null);

		final TextView title = convertView.findViewById(R.id.title);
		title.setTypeface(MainActivity.titleFont);
		title.setTextColor(Color.BLACK);
		final ImageView icon = convertView.findViewById(R.id.image);

		if (showCheckBox)
		{
			CheckBox checkBox = convertView.findViewById(R.id.checkBox);
			checkBox.setVisibility(View.VISIBLE);
			// The saved state is restored before the listener is attached, so restoring it leaves
			// checkedCount unchanged.
			checkBox.setChecked(items.get(position).checked);

			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					items.get(position).checked = isChecked;

					// Each tick adds one and each untick subtracts one, keeping the count in step
					// with the boxes the user changed.
					MainActivity.checkedCount = isChecked ? MainActivity.checkedCount + 1 : MainActivity.checkedCount - 1;
					MainActivity.instance.updateApplyButtons();
				}
			});

			final View finalConvertView = convertView;

			checkBox.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int action = event.getAction();

					// Down, up and cancel all paint the same tint, so the cell stays highlighted
					// after any touch on its box.
					if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					{
						finalConvertView.setBackgroundColor(Color.parseColor("#dad2fd"));
					}
					// Returning false leaves the event to the checkbox, which still toggles as
					// usual.
					return false;
				}
			});
		}
		else
		{
			CheckBox checkBox = convertView.findViewById(R.id.checkBox);
			checkBox.setVisibility(View.INVISIBLE);
		}

        // Entries without a mode keep whatever badge image the layout inflates.
        if(items.get(position).mode !=null){
                ImageView modeIcon = convertView.findViewById(R.id.mode_icon);
                modeIcon.setImageDrawable(context.getResources().getDrawable(items.get(position).mode.badgeIconRes));


        }

		title.setText(items.get(position).name);
		icon.setImageDrawable(items.get(position).icon);

		// Entry animation only within the first second after the adapter was created
		if ((createdTime + 1000) >= System.currentTimeMillis() && showAnimation && !showCheckBox)
		{
			Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			// Both scales pivot on the cell's center, at half its width and half its height.
			Animation grow = new ScaleAnimation(0.0f, 1.05f, 0.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			Animation settle = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			// The delay grows with position; cell 5 fades and grows over 300 + 5*40 = 500 ms, so
			// later cells land later.
			long duration = 300 + position * 40;
			fadeIn.setDuration(duration);
			grow.setDuration(duration);
			// The settle step always takes 200 ms, whatever the position.
			settle.setDuration(200);

			// settle is not part of the set, so it keeps its own accelerating interpolator.
			settle.setInterpolator(new AccelerateInterpolator());

			// Passing true makes the set's decelerate interpolator drive both the fade and the
			// grow.
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(fadeIn);
			set.addAnimation(grow);

			// Fill-after keeps the cell at full alpha and 1.05 scale until settle takes over.
			set.setFillAfter(true);
			set.setInterpolator(new DecelerateInterpolator());
			final View finalConvertView = convertView;

			set.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation arg0)
				{
				}

				@Override
				public void onAnimationRepeat(Animation arg0)
				{
				}

				@Override
				public void onAnimationEnd(Animation arg0)
				{
					// Settle starts only when the set ends, which chains the 1.05 overshoot and
					// the return to 1.0.
					finalConvertView.startAnimation(settle);
				}
			});
			convertView.startAnimation(set);
		}

		return convertView;
	}

}
