/*
 * Adapts a shared AppEntry list to rows showing an icon, a title and an optional mode icon. In
 * selection mode, each row also has a checkbox whose state is written back to the entry and to
 * gameandappShortcut.checkedCount. Every getView inflates a fresh row. Rows built within one
 * second of construction, outside selection mode and with animateOnEnter set, get a staggered fade
 * and overshooting scale-in.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.shortcut;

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

public class ShortcutListAdapter extends BaseAdapter {
	public Boolean animateOnEnter = true;
	private Boolean selectionMode;
	private Context context;
	/**
	 * The construction time in milliseconds; getView measures its one-second animation window from
	 * it.
	 */
	private Long createdTime;
	private ArrayList<AppEntry> apps;

	public ShortcutListAdapter(ArrayList<AppEntry> apps, Boolean selectionMode, Context context, Boolean animateOnEnter) {
		this.context = context;
		this.selectionMode = selectionMode;
		this.apps = apps;
		this.animateOnEnter = animateOnEnter;

		createdTime = System.currentTimeMillis();
	}

	public int getCount() {

		int size = 0;
		if (selectionMode)
			size = apps.size() - 1;
		else
			size = apps.size();
		return size;
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new row whose listeners and animation
		// belong to that row alone.
		final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_list_item, null);
		TextView appNameView = itemView.findViewById(R.id.title);
		appNameView.setTypeface(MainActivity.titleFont);
		appNameView.setTextColor(Color.BLACK);
		ImageView appIcon = itemView.findViewById(R.id.image);

		if (selectionMode) {
			CheckBox cb = itemView.findViewById(R.id.checkBox);
			cb.setVisibility(CheckBox.VISIBLE);

			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// position is captured as final, so the listener always writes to the entry
					// this row was built for.
					apps.get(position).checked = isChecked;
					// Keeps checkedCount in step with the number of checked rows: +1 on check, -1
					// on uncheck.
					gameandappShortcut.checkedCount += (isChecked ? 1 : -1);
				}
			});

			cb.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// A down, up or cancel touch on the checkbox tints the whole row.
							// Returning false still lets the checkbox handle the touch and toggle.
							itemView.setBackgroundColor(Color.parseColor("#92d5e8"));
							break;
					}
					return false;
				}
			});
		} else {
			CheckBox cb = itemView.findViewById(R.id.checkBox);
			cb.setVisibility(CheckBox.INVISIBLE);
		}

		// The mode icon is set only for entries that have a mode; other rows keep the layout's
		// default image.
		if (apps.get(position).mode != null) {
			ImageView modeIcon = itemView.findViewById(R.id.mode_icon);
			modeIcon.setImageDrawable(context.getResources().getDrawable(apps.get(position).mode.iconRes));
		}

		appNameView.setText(apps.get(position).name);
		appIcon.setImageDrawable(apps.get(position).icon);
		// Measured against construction time: a row requested 600 ms after creation animates,
		// while one requested 1500 ms after does not.
		if (createdTime + 1000 >= System.currentTimeMillis() && animateOnEnter && !selectionMode) {
			Animation fadeAndScaleIn = new AlphaAnimation(0.0f, 1.0f);

			// The row scales from zero to 1.05 around its centre, then scaleDown brings it back
			// from 1.05 to normal size, which produces the overshoot.
			Animation scaleUp = new ScaleAnimation(0f, 1.05f, 0f, 1.05f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			final Animation scaleDown = new ScaleAnimation(1.05f, 1f, 1.05f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

			int animationDelay = 40;
			// Later rows run longer, so the list appears to cascade: row 0 takes 300 ms and row 5
			// takes 300 + 5 × 40 = 500 ms.
			int animationDuration = 300 + (position * animationDelay);
			fadeAndScaleIn.setDuration(animationDuration);
			scaleUp.setDuration(animationDuration);
			scaleDown.setDuration(200);
			scaleDown.setInterpolator(new AccelerateInterpolator());

			AnimationSet animation = new AnimationSet(true);
			animation.addAnimation(fadeAndScaleIn);
			animation.addAnimation(scaleUp);
			// fillAfter holds the end state, full opacity at 1.05 scale, so scaleDown starts from
			// the size the set left.
			animation.setFillAfter(true);
			animation.setInterpolator(new DecelerateInterpolator());

			animation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation arg0) {
					// Chained from the end callback so the shrink starts only after the fade and
					// grow have finished.
					itemView.startAnimation(scaleDown);
				}

				public void onAnimationRepeat(Animation arg0) {
				}

				public void onAnimationStart(Animation arg0) {
				}
			});

			itemView.startAnimation(animation);
		}


		return itemView;
	}
}
