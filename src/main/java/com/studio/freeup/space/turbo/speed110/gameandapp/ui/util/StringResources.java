package com.studio.freeup.space.turbo.speed110.gameandapp.ui.util;

import android.content.Context;

/**
 * Facility for loading string resources from {@link Context Contexts}.
 */
public final class StringResources {

    /**
     * Gets a String from Resources
     *
     * @param context  - Context to load Resources from
     * @param resourceId - Resource ID
     * @return String
     */
    public static String getString(final Context context, final int resourceId) {
        // Throws Resources.NotFoundException if the id does not exist.
        return context.getString(resourceId);
    }
}
