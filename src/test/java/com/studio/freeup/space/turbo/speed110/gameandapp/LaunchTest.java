package com.studio.freeup.space.turbo.speed110.gameandapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The main screen that launchMainScreen opened last, to pause and resume it. */
    static ActivityController<MainActivity> mainScreen;

    /** Starts the launcher as the system does and follows it to the main screen. */
    static MainActivity launchMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        mainScreen = follow(splash, MainActivity.class);
        return mainScreen.get();
    }

    /** Starts the screen that from asked for last, as the system would, after checking it is screen. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The text of view id in each row that the list or grid shows. */
    static List<String> texts(AdapterView<?> view, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            texts.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void launcherOpensMainScreenWithAddAppsTileLast() {
        MainActivity main = launchMainScreen();
        assertEquals(Arrays.asList(main.getString(R.string.add_apps)), texts(main.findViewById(R.id.GridView), R.id.title));
    }
}
