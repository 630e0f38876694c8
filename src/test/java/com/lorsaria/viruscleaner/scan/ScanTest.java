/*
 * Runs the whole scan from the home screen. The test installs two apps and writes three files to a
 * temporary external storage, then taps scan on MainActivity and builds the AnimtionsActivity that
 * the tap starts. It lets the background tasks finish and the animation time pass, then checks the
 * three figures sent on to ScanResultMainActivity.
 */
package com.lorsaria.viruscleaner.scan;

import android.app.Application;
import android.content.Intent;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.TestDevice;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.activities.ScanResultMainActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.lorsaria.viruscleaner.scan.ScanDevice.CALL_PHONE;
import static com.lorsaria.viruscleaner.scan.ScanDevice.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void scanButtonOpensResultWithRiskAppsLauncherAppsAndJunk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPref.getInstance(app).clear();
        ScanDevice.definePlatformPermissions();
        // tracker grants CALL_PHONE and CAMERA and is the only app with risk, so data1 is 1. Both
        // apps count as launcher apps, so data2 is 2.
        TestDevice.installApp("org.example.tracker", "tracker", CALL_PHONE, CAMERA);
        TestDevice.installApp("org.example.notes", "notes");
        File sdcard = ScanDevice.useStorage(temp.newFolder("sdcard"));
        TestDevice.writeFile(sdcard, "Download/game.apk", 1000);
        TestDevice.writeFile(sdcard, "DCIM/.thumbnails/1.jpg", 200);
        // The junk total is 1000 (the .apk) + 200 (under .thumbnails) = 1200. notes.txt under
        // Documents is not counted.
        TestDevice.writeFile(sdcard, "Documents/notes.txt", 300);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestDevice.waitMs(1000);
        TestDevice.click(main, R.id.ivScan);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(AnimtionsActivity.class.getName(), scan.getComponent().getClassName());

        AnimtionsActivity animation = Robolectric.buildActivity(AnimtionsActivity.class, scan).setup().get();
        ScanDevice.finishBackgroundWork();
        // The tasks have finished, but no screen is started yet: the result waits for the
        // animation's timing.
        assertNull(shadowOf(animation).getNextStartedActivity());
        // After 3.1 seconds the result screen has been started and the animation activity is
        // finishing.
        TestDevice.waitMs(3100);

        Intent result = shadowOf(animation).getNextStartedActivity();
        assertEquals(ScanResultMainActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra(app.getString(R.string.data1_string), -1));
        assertEquals(2, result.getIntExtra(app.getString(R.string.data2_string), -1));
        assertEquals(1200L, result.getLongExtra(app.getString(R.string.data3_string), -1));
        assertTrue(animation.isFinishing());
    }
}
