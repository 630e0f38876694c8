package com.lorsaria.viruscleaner.scan;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorsaria.viruscleaner.R;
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
import java.time.Duration;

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
        ScanDevice.installApp("org.example.tracker", true, CALL_PHONE, CAMERA);
        ScanDevice.installApp("org.example.notes", true);
        File sdcard = ScanDevice.useStorage(temp.newFolder("sdcard"));
        ScanDevice.writeFile(sdcard, "Download/game.apk", 1000);
        ScanDevice.writeFile(sdcard, "DCIM/.thumbnails/1.jpg", 200);
        ScanDevice.writeFile(sdcard, "Documents/notes.txt", 300);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.ivScan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(AnimtionsActivity.class.getName(), scan.getComponent().getClassName());

        AnimtionsActivity animation = Robolectric.buildActivity(AnimtionsActivity.class, scan).setup().get();
        ScanDevice.finishBackgroundWork();
        assertNull(shadowOf(animation).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        Intent result = shadowOf(animation).getNextStartedActivity();
        assertEquals(ScanResultMainActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra(app.getString(R.string.data1_string), -1));
        assertEquals(2, result.getIntExtra(app.getString(R.string.data2_string), -1));
        assertEquals(1200L, result.getLongExtra(app.getString(R.string.data3_string), -1));
        assertTrue(animation.isFinishing());
    }
}
