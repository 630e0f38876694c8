/*
 * Runs, one at a time, the three background tasks that a scan reads. PackageScanTask counts apps
 * per risk level, ItemCountTask counts launcher apps through InstalledAppLoader, and FileSizeTask
 * sums junk file sizes under external storage. Each task gets an AtomicReference setter as its
 * callback and is started with execute(). ScanDevice.finishBackgroundWork then waits for the
 * serial executor and runs the main looper, so the callback has fired before the assertions.
 */
package com.lorsaria.viruscleaner.scan;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lorsaria.viruscleaner.TestDevice;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.screens.animation.scan.FileSizeTask;
import com.lorsaria.viruscleaner.screens.animation.scan.ItemCountTask;
import com.lorsaria.viruscleaner.screens.animation.scan.PackageScanTask;
import com.lorsaria.viruscleaner.utils.InstalledAppLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static com.lorsaria.viruscleaner.scan.ScanDevice.CALL_PHONE;
import static com.lorsaria.viruscleaner.scan.ScanDevice.CAMERA;
import static com.lorsaria.viruscleaner.scan.ScanDevice.READ_SMS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScanTasksTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void packageScanCountsEachRiskLevelAndSkipsKeptSystemAndOwnApps() throws Exception {
        ScanDevice.definePlatformPermissions();
        // There are seven apps: none (permission denied), low, medium, high, plain (no
        // permissions), kept (held in KEEP_APPS) and com.android.dialer. The expected {1, 1, 1, 1}
        // means only the first four count, even though kept and dialer also hold CALL_PHONE.
        TestDevice.installApp("org.example.none", "none", "-" + CALL_PHONE);
        TestDevice.installApp("org.example.low", "low", READ_SMS);
        TestDevice.installApp("org.example.medium", "medium", CAMERA);
        TestDevice.installApp("org.example.high", "high", CALL_PHONE);
        TestDevice.installApp("org.example.plain", "plain");
        TestDevice.installApp("org.example.kept", "kept", CALL_PHONE);
        TestDevice.installApp("com.android.dialer", "dialer", CALL_PHONE);
        // A launcher activity in the test app's own package is registered, so the scan meets its
        // own package and must skip it. That package is passed in as the task's own package name.
        TestDevice.addLauncher(new ComponentName(app, "com.lorsaria.viruscleaner.activities.SplashActivity"));
        AppPref appPref = AppPref.getInstance(app);
        appPref.setStringSet("KEEP_APPS", Collections.singleton("org.example.kept"));

        AtomicReference<int[]> counts = new AtomicReference<>();
        new PackageScanTask(app.getPackageManager(), appPref, app.getPackageName(), counts::set).execute();
        ScanDevice.finishBackgroundWork();
        // The kept set is emptied after the run so that no later read of this AppPref still skips
        // org.example.kept.
        appPref.setStringSet("KEEP_APPS", Collections.emptySet());

        assertArrayEquals(new int[]{1, 1, 1, 1}, counts.get());
    }

    @Test
    public void launcherCountLeavesOutStoppedAppsStoreAndRepeatsOfOnePackage() throws Exception {
        TestDevice.installApp("org.example.game", "game");
        TestDevice.installApp("org.example.maps", "maps");
        // Each app has a second launcher activity, listed after both main ones: game, maps, game, maps.
        for (String pkg : new String[]{"org.example.game", "org.example.maps"}) {
            // Priority 1 on each Main filter sorts both main activities ahead of the Settings ones
            // added next. Repeats of one package are therefore not adjacent, and each package must
            // still count once.
            TestDevice.packages().getIntentFiltersForActivity(new ComponentName(pkg, pkg + ".Main")).get(0).setPriority(1);
            TestDevice.addLauncher(new ComponentName(pkg, pkg + ".Settings"));
        }
        // com.android.vending is installed with a launcher like the other apps and is expected to
        // be left out.
        TestDevice.installApp("com.android.vending", "vending");
        PackageInfo stopped = TestDevice.appPackage("org.example.stopped", "stopped");
        // The stopped flag is set before install, so the app is present but must not count. The
        // expected total is 2: game and maps.
        stopped.applicationInfo.flags |= ApplicationInfo.FLAG_STOPPED;
        TestDevice.installApp(stopped);

        AtomicReference<Integer> count = new AtomicReference<>();
        new ItemCountTask(count::set, new InstalledAppLoader(app)).execute();
        ScanDevice.finishBackgroundWork();

        assertEquals(Integer.valueOf(2), count.get());
    }

    @Test
    public void junkSizeSumsApksAndFilesUnderLogThumbAndCacheFolders() throws Exception {
        File sdcard = ScanDevice.useStorage(temp.newFolder("sdcard"));
        // The expected 4123 is 100 (Old.APK, with the upper-case extension still matching) + 20
        // (under cache) + 3 (under Logs) + 4000 (under .thumbnails). apk-guide.pdf holds "apk"
        // only in its name and song.mp3 matches nothing.
        TestDevice.writeFile(sdcard, "Download/Old.APK", 100);
        TestDevice.writeFile(sdcard, "Android/data/org.example/cache/a/b.tmp", 20);
        TestDevice.writeFile(sdcard, "Logs/today.txt", 3);
        TestDevice.writeFile(sdcard, "Pictures/.thumbnails/x.jpg", 4000);
        TestDevice.writeFile(sdcard, "Download/apk-guide.pdf", 50000);
        TestDevice.writeFile(sdcard, "Music/song.mp3", 70000);

        AtomicReference<Long> size = new AtomicReference<>();
        new FileSizeTask(size::set).execute();
        ScanDevice.finishBackgroundWork();

        assertEquals(Long.valueOf(4123), size.get());
    }
}
