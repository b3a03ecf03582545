/*
 * Registers fake installed apps with Robolectric's shadow package manager. install writes a
 * temporary file of the requested size, points the app's source directories at it and installs the
 * package info. For a launchable app it also adds a main activity with a launcher intent filter.
 * The short overload uses a 1024-byte launchable app.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Installs apps into Robolectric's package manager, as a device would have them. */
public final class TestApps {

    private TestApps() {
    }

    /** Installs a user app with an APK of apkBytes bytes; a launchable one has a launcher activity. */
    public static void install(String label, String packageName, long firstInstallTime, int apkBytes, boolean launchable)
            throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The package name is the temp-file prefix, so a name shorter than three characters makes
        // createTempFile throw.
        File apk = File.createTempFile(packageName, ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Zero-filled, so the file length equals apkBytes; a negative count throws.
            out.write(new byte[apkBytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = firstInstallTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(pm).installPackage(info);
        if (launchable) {
            // For example, com.example.app gets activity com.example.app.Main.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(pm).addActivityIfNotPresent(main);
            // Without the MAIN action and LAUNCHER category, launcher-activity queries would not
            // match this activity.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
    }

    /** Installs a launchable user app. */
    public static void install(String label, String packageName, long firstInstallTime) throws Exception {
        install(label, packageName, firstInstallTime, 1024, true);
    }
}
