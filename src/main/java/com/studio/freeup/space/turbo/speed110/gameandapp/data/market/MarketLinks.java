package com.studio.freeup.space.turbo.speed110.gameandapp.data.market;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MarketLinks {

    /**
     * Builds a market: URI for this app's own package; a failed package lookup surfaces as
     * NameNotFoundException.
     */
    public static String getMarketUrl(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(
                context.getPackageName(),
                0
        );

        return "market://details?id=" + info.packageName;
    }
}
