package com.lorsaria.viruscleaner.scan;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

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
        ScanDevice.installApp("org.example.none", false, CALL_PHONE);
        ScanDevice.installApp("org.example.low", true, READ_SMS);
        ScanDevice.installApp("org.example.medium", true, CAMERA);
        ScanDevice.installApp("org.example.high", true, CALL_PHONE);
        ScanDevice.installApp("org.example.plain", true);
        ScanDevice.installApp("org.example.kept", true, CALL_PHONE);
        ScanDevice.installApp("com.android.dialer", true, CALL_PHONE);
        ScanDevice.addLauncher(new ComponentName(app, "com.lorsaria.viruscleaner.activities.SplashActivity"));
        AppPref appPref = AppPref.getInstance(app);
        appPref.setStringSet("KEEP_APPS", Collections.singleton("org.example.kept"));

        AtomicReference<int[]> counts = new AtomicReference<>();
        new PackageScanTask(app.getPackageManager(), appPref, app.getPackageName(), counts::set).execute();
        ScanDevice.finishBackgroundWork();
        appPref.setStringSet("KEEP_APPS", Collections.emptySet());

        assertArrayEquals(new int[]{1, 1, 1, 1}, counts.get());
    }

    @Test
    public void launcherCountLeavesOutStoppedAppsStoreAndRepeatsOfOnePackage() throws Exception {
        ScanDevice.installApp("org.example.game", true);
        ScanDevice.addLauncher(new ComponentName("org.example.game", "org.example.game.Settings"));
        ScanDevice.installApp("org.example.maps", true);
        ScanDevice.installApp("com.android.vending", true);
        PackageInfo stopped = ScanDevice.app("org.example.stopped", true);
        stopped.applicationInfo.flags |= ApplicationInfo.FLAG_STOPPED;
        ScanDevice.install(stopped);

        AtomicReference<Integer> count = new AtomicReference<>();
        new ItemCountTask(count::set, new InstalledAppLoader(app)).execute();
        ScanDevice.finishBackgroundWork();

        assertEquals(Integer.valueOf(2), count.get());
    }

    @Test
    public void junkSizeSumsApksAndFilesUnderLogThumbAndCacheFolders() throws Exception {
        File sdcard = ScanDevice.useStorage(temp.newFolder("sdcard"));
        ScanDevice.writeFile(sdcard, "Download/Old.APK", 100);
        ScanDevice.writeFile(sdcard, "Android/data/org.example/cache/a/b.tmp", 20);
        ScanDevice.writeFile(sdcard, "Logs/today.txt", 3);
        ScanDevice.writeFile(sdcard, "Pictures/.thumbnails/x.jpg", 4000);
        ScanDevice.writeFile(sdcard, "Download/apk-guide.pdf", 50000);
        ScanDevice.writeFile(sdcard, "Music/song.mp3", 70000);

        AtomicReference<Long> size = new AtomicReference<>();
        new FileSizeTask(size::set).execute();
        ScanDevice.finishBackgroundWork();

        assertEquals(Long.valueOf(4123), size.get());
    }
}
