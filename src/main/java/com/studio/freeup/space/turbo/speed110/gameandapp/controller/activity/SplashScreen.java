package com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher entry, also opened by the booster's home button and its notification. It hands
 * over to the main screen.
 */
public class SplashScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
