/*
 * Tests how PermissionScanner.scanPackage turns one installed app into a ScanProgress. getProgress
 * carries the risk level (3, 2, 1, 0, or -1 when nothing was scored), and getTotal is a second
 * figure compared as it stands. Each test first defines the platform permissions through
 * ScanDevice so their levels can be looked up, then installs and scans one app with scan().
 */
package com.lorsaria.viruscleaner.scan;

import android.content.pm.PackageManager;

import com.lorsaria.viruscleaner.TestDevice;
import com.lorsaria.viruscleaner.model.ScanProgress;
import com.lorsaria.viruscleaner.utils.view.PermissionScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lorsaria.viruscleaner.scan.ScanDevice.CALL_PHONE;
import static com.lorsaria.viruscleaner.scan.ScanDevice.CAMERA;
import static com.lorsaria.viruscleaner.scan.ScanDevice.INTERNET;
import static com.lorsaria.viruscleaner.scan.ScanDevice.READ_SMS;
import static org.junit.Assert.assertEquals;

/**
 * The app's table has 8 level-1 and 10 level-2 entries, so the low threshold is 8 and the high one
 * 2*10 + 8 = 28: one granted level-3 permission lifts the score past 28.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskLevelTest {

    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();

    /** Installs the app, named after its package's last part, and scores it. */
    private ScanProgress scan(String pkg, String... permissions) {
        // The label is the package's last part, so "org.example.caller" is installed as "caller".
        TestDevice.installApp(pkg, pkg.substring(pkg.lastIndexOf('.') + 1), permissions);
        // A fresh scanner is used for each call. It reads the package back through the
        // PackageManager that installApp filled.
        return new PermissionScanner().scanPackage(pm, pkg);
    }

    @Test
    public void grantedPermissionLevelsGiveHighMediumAndLowRisk() {
        // This must run before any scan. A requested name the system does not define adds no
        // level, as the last assertion of the next test shows.
        ScanDevice.definePlatformPermissions();

        ScanProgress high = scan("org.example.caller", CALL_PHONE);
        assertEquals(3, high.getProgress());
        assertEquals(3, high.getTotal());

        // 1, then lifted to the low threshold 8 before adding 2: 10 lies in (8, 28].
        ScanProgress medium = scan("org.example.camera", READ_SMS, CAMERA);
        assertEquals(2, medium.getProgress());
        assertEquals(3, medium.getTotal());

        // READ_SMS is level 1 and INTERNET is not in the table. The score stays at 1, below the
        // low threshold, so the result is low.
        ScanProgress low = scan("org.example.sms", READ_SMS, INTERNET);
        assertEquals(1, low.getProgress());
        assertEquals(1, low.getTotal());
    }

    @Test
    public void deniedOrUnlistedPermissionsScoreNoRiskAndNoPermissionsNoScore() {
        ScanDevice.definePlatformPermissions();

        // The minus prefix installs CALL_PHONE as not granted. The app requests a permission but
        // none is granted, so the result is 0, not -1.
        ScanProgress denied = scan("org.example.denied", "-" + CALL_PHONE);
        assertEquals(0, denied.getProgress());
        assertEquals(0, denied.getTotal());

        assertEquals(0, scan("org.example.web", INTERNET).getProgress());

        // An app that requests nothing gives -1 in both values rather than 0.
        ScanProgress none = scan("org.example.plain");
        assertEquals(-1, none.getProgress());
        assertEquals(-1, none.getTotal());

        // A permission the system does not define adds no level at all.
        assertEquals(-1, scan("org.example.custom", "org.example.permission.SECRET").getProgress());
    }
}
