/*
 * Loads the app's font files from assets once per process and registers one set of styles as the
 * default with TypefaceHelper. getInstance builds the singleton on first use, which runs
 * loadTypefaces, and later calls return the same instance. getTypefaces returns the collection
 * that was registered.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.ui.util;

import android.content.Context;
import android.graphics.Typeface;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;

import lib.font.TypefaceCollection;
import lib.font.TypefaceHelper;

public class TypefaceManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static TypefaceManager instance;
    
    // typeface collection that is set as the default
    private TypefaceCollection typefaces;

    private TypefaceManager(final Context context) {
        loadTypefaces(context);
    }

    /**
     * Only the first caller's context is used to load the fonts; any later context is ignored.
     */
    public static TypefaceManager getInstance(final Context context) {
        if (null == instance) {
            // Holds the application context rather than the caller's, so the static instance does
            // not keep an activity alive.
            instance = new TypefaceManager(context.getApplicationContext());
        }

        return instance;
    }


    private void loadTypefaces(final Context context) {
        //load proxima nova typefaces
        final TypefaceCollection.Builder proximaBuilder = new TypefaceCollection.Builder();
        // Each asset path comes from a string resource, and each file is read from the app's
        // assets.
        final Typeface proximaMedium = Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_proximanova_regular));
        final Typeface proximabold = Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_proximanova_semibold));
        final Typeface proximalight = Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_proximanova_light));
        proximaBuilder.set(Typeface.BOLD, proximabold);
        proximaBuilder.set(Typeface.NORMAL, proximaMedium);
        proximaBuilder.set(Typeface.ITALIC, proximalight);
        // The result of this create() is not assigned, so none of these three typefaces is
        // reachable through getTypefaces.
        proximaBuilder.create();

        //load roboto typefaces
        final TypefaceCollection.Builder builder = new TypefaceCollection.Builder();
        // The normal, bold, italic and bold-italic styles map to the regular, bold, light and thin
        // font files; only this collection is kept and registered.
        builder.set(Typeface.BOLD,
                Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_roboto_bold)));

        builder.set(Typeface.NORMAL,
                Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_roboto_regular)));

        builder.set(Typeface.ITALIC,
                Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_roboto_light)));

        builder.set(Typeface.BOLD_ITALIC,
                Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_roboto_thin)));

        // This collection is the one stored in the field and returned by getTypefaces.
        typefaces = builder.create();

        //set typefaces to default
        TypefaceHelper.setDefault(typefaces);
    }

    public TypefaceCollection getTypefaces() {
        return typefaces;
    }

}
