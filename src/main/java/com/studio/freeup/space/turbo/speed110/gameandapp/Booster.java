/*
 * Application subclass that sends all layout inflation through ViewPump with a Calligraphy
 * interceptor. Text views then get the bundled Helvetica font unless their fontPath attribute
 * names another.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp;

import android.app.Application;
import android.content.Context;

import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

public class Booster extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		// Wrapping the base context is what lets ViewPump see inflation; without it the
		// interceptor set in onCreate would never run.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ViewPump.Builder builder = ViewPump.builder();
		builder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/HelveticaNeue_Regular.ttf")
				.setFontAttrId(R.attr.fontPath)
				.build()));
		ViewPump.init(builder.build());
	}
}
