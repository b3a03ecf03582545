/*
 * Holds one mode's settings and turns them into a flat JSON object and back, using the same key
 * names both ways; MainActivity.loadModes rebuilds its mode list from an array of these.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.data.model;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A booster mode: its switches, brightness and sound levels, and the icons that show it in the
 * mode list, the apply list and as a badge on an app's tile.
 */
public class AppMode
{
	public String name;
	public String description;
	/**
	 * MainActivity gives the built-in modes 0 to 2 and the "add" row -2, while AppEntry.toJson
	 * writes -1 for an app with no mode.
	 */
	public int id;
	public int iconRes = R.drawable.icon_orange;
	public int applyIconRes = R.drawable.applymode_orange;
	public int badgeIconRes = R.drawable.small_orange;
	public boolean toggle1 = true;
	public boolean toggle2 = true;
	public boolean toggle3 = true;
	public boolean toggle4 = true;
	public int intensity = 1;
	public int optionLevel = 0;
	/**
	 * Not written by toJson, so it comes back false after a reload.
	 */
	public boolean checked = false;

	public AppMode(String name, String description, int id)
	{
		this.name = name;
		this.description = description;
		this.id = id;
	}

	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("name", name);
			json.put("description", description);
			json.put("id", id);
			// Stored as raw resource ids, which fromJson returns unchanged.
			json.put("icon_res", iconRes);
			json.put("apply_icon_res", applyIconRes);
			json.put("badge_icon_res", badgeIconRes);
			json.put("toggle1", toggle1);
			json.put("toggle2", toggle2);
			json.put("toggle3", toggle3);
			json.put("toggle4", toggle4);
			json.put("intensity", intensity);
			json.put("option_level", optionLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Reads back an object written by toJson.
	 */
	public static AppMode fromJson(JSONObject json) throws JSONException
	{
		// Every key is required: the get methods throw JSONException for a missing key. One absent
		// field fails the whole read, and MainActivity.loadModes then falls back to the defaults.
		AppMode mode = new AppMode(json.getString("name"), json.getString("description"), json.getInt("id"));
		mode.iconRes = json.getInt("icon_res");
		mode.applyIconRes = json.getInt("apply_icon_res");
		mode.badgeIconRes = json.getInt("badge_icon_res");
		mode.toggle1 = json.getBoolean("toggle1");
		mode.toggle2 = json.getBoolean("toggle2");
		mode.toggle3 = json.getBoolean("toggle3");
		mode.toggle4 = json.getBoolean("toggle4");
		mode.intensity = json.getInt("intensity");
		mode.optionLevel = json.getInt("option_level");
		return mode;
	}
}
