package com.studio.freeup.space.turbo.speed110.gameandapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The main screen that launchMainScreen opened last, to pause and resume it. */
    static ActivityController<MainActivity> mainScreen;

    /** Starts the launcher as the system does and follows it to the main screen. */
    static MainActivity launchMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mainScreen.get();
    }

    @Test
    public void launcherOpensMainScreenWithAddAppsTileLast() {
        MainActivity main = launchMainScreen();
        GridView grid = main.findViewById(R.id.GridView);
        assertEquals(1, grid.getAdapter().getCount());
        TextView title = grid.getAdapter().getView(0, null, grid).findViewById(R.id.title);
        assertEquals(main.getString(R.string.add_apps), title.getText().toString());
    }
}
