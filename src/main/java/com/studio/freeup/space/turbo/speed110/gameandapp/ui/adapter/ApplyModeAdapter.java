/*
 * Backs a list with one row per AppMode, showing each mode's name in MainActivity's title font
 * beside its apply icon. The field holds the caller's list reference, so edits to that list are
 * what the rows read on the next redraw.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppMode;

import java.util.ArrayList;

public class ApplyModeAdapter extends BaseAdapter
{
	private Context context;
	public ArrayList<AppMode> items = new ArrayList<>();

	public ApplyModeAdapter(Context context, ArrayList<AppMode> items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// The last element of items never gets a row; with four modes, positions 0 to 2 are drawn.
		return items.size() - 1;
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
		// A new row is inflated on every call and convertView is ignored, so nothing from an
		// earlier row carries over.
		convertView = LayoutInflater.from(context).inflate(R.layout.apply_mode_list_item, null);

		TextView title = convertView.findViewById(R.id.title);
		ImageView icon = convertView.findViewById(R.id.image);

		title.setTypeface(MainActivity.titleFont);
		title.setText(items.get(position).name);

		// applyIconRes is a drawable resource id on the mode, resolved through the adapter's
		// context.
		icon.setImageDrawable(context.getResources().getDrawable(
				items.get(position).applyIconRes));

		return convertView;
	}

}
