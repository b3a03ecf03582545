package com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Parent of the app's screens. Each screen wraps its own base context, so the font config that
 * Booster installs reaches the views it inflates.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
