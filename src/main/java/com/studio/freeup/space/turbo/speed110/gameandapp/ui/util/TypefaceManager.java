package com.studio.freeup.space.turbo.speed110.gameandapp.ui.util;

import android.content.Context;
import android.graphics.Typeface;

import com.studio.freeup.space.turbo.speed110.gameandapp.R;

/**
 * Process-wide singleton; the fonts load once, on the first getInstance call.
 */
public class TypefaceManager {

    private static TypefaceManager instance;
    
    // typeface collection that is set as the default
    private e.c.a.a typefaces;

    private TypefaceManager(final Context context) {
        loadTypefaces(context);
    }

    public static TypefaceManager getInstance(final Context context) {
        if (null == instance) {
            // The application context is kept so no activity is held by the static instance.
            instance = new TypefaceManager(context.getApplicationContext());
        }

        return instance;
    }


    private void loadTypefaces(final Context context) {
        //load proxima nova typefaces
        final e.c.a.a.b proximaBuilder = new e.c.a.a.b();
        // The string resources hold asset paths; createFromAsset throws if a file is missing.
        final Typeface proximaMedium = Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_proximanova_regular));
        final Typeface proximabold = Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_proximanova_semibold));
        final Typeface proximalight = Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_proximanova_light));
        proximaBuilder.a(1, proximabold);
        proximaBuilder.a(0, proximaMedium);
        proximaBuilder.a(2, proximalight);
        proximaBuilder.a();

        //load roboto typefaces
        final e.c.a.a.b builder = new e.c.a.a.b();
        // Keys 0 to 3 map to the regular, bold, light and thin font files; only this collection is
        // kept and registered.
        builder.a(1,
                Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_roboto_bold)));

        builder.a(0,
                Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_roboto_regular)));

        builder.a(2,
                Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_roboto_light)));

        builder.a(3,
                Typeface.createFromAsset(context.getAssets(), StringResources.getString(context, R.string.font_roboto_thin)));

        typefaces = builder.a();

        //set typefaces to default
        e.c.a.b.a(typefaces);
    }

    public e.c.a.a getTypefaces() {
        return typefaces;
    }

}
