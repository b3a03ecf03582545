/*
 * Static helpers over one private preferences file that stores a review-dialog permission flag and
 * a launch counter. The put methods return the editor they were given so calls can be chained, and
 * the caller must still commit or apply it. With nothing stored, the readers allow the dialog and
 * report zero launches.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ReviewPrefs {

    public static SharedPreferences.Editor putAllowReviewDialog(SharedPreferences.Editor ed, boolean rate){
        return ed.putBoolean("is_allow_show_review_dialog", rate);
    }

    public static SharedPreferences.Editor putLaunchCount(SharedPreferences.Editor ed, int count) {
        return ed.putInt("launch_count", count);
    }

    public static SharedPreferences getReviewPrefs(Context context) {
        return context.getSharedPreferences("pref_name_review_dialog", Context.MODE_PRIVATE);
    }
    public static boolean isAllowReviewDialog(SharedPreferences p) {
        return p.getBoolean("is_allow_show_review_dialog", true);
    }
    public static int getLaunchCount(SharedPreferences p) {
        return p.getInt("launch_count", 0);
    }
}
