package com.studio.freeup.space.turbo.speed110.gameandapp.data.model;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app on the main grid, the booster grid or a picker list. toJson writes the keys that
 * gameandappShortcut.parseAppList reads back.
 */
public class AppEntry
{
	public String name = "";
	public Drawable icon;
	public String packageName = "";
	public long installTime;
	public long addedTime;
	public String installDate = "";
	public String fileSize = "";
	public int pid;
	public boolean checked = false;
	public AppMode mode;

	public AppEntry()
	{
	}

	public AppEntry(String name, Drawable icon)
	{
		this.name = name;
		this.icon = icon;
	}

	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("package_name", packageName);
			json.put("appname", name);
			json.put("updated", installTime);
			json.put("added", addedTime);
			json.put("file_size", fileSize);
			json.put("installed_date", installDate);
			// -1 marks an app without a mode.
			json.put("mode_id", mode == null ? -1 : mode.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
