/*
 * Holds an enabled flag and lists of app entries and modes, and serializes each list as a JSON
 * object string under one key, "apps" or "modes", built from each element's own toJson output. If
 * put throws a JSONException, it is printed and the method still returns the object's text, which
 * then lacks that key.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.data.config;

import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppEntry;
import com.studio.freeup.space.turbo.speed110.gameandapp.data.model.AppMode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSelectionJson
{
	public Boolean enabled;
	public ArrayList<AppEntry> apps = new ArrayList<AppEntry>();
	public ArrayList<AppMode> modes = new ArrayList<>();

	public String appsToJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("apps", toJsonArray(apps));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	public JSONArray toJsonArray(ArrayList<AppEntry> apps){
		JSONArray jsonArray = new JSONArray();
		for(int c = 0; c < apps.size()-1; c++)
			jsonArray.put(apps.get(c).toJson());

		return jsonArray;
	}
	public String modesToJson(){
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		// An empty list still yields the key with an empty array, as in {"modes":[]}.
		for(int c = 0; c < modes.size(); c++)
			jsonArray.put(modes.get(c).toJson());

		try {
			json.put("modes", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
