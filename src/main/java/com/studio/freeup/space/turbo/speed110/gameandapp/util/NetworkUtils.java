/*
 * Reports whether the device has a connected active network. It answers false when the
 * connectivity service or the active network is missing.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils
{
	public static boolean isNetworkConnected(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
			return false;

		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
	}
}
