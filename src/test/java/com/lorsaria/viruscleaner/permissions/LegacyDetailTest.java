/*
 * Covers the two older detail screens, DetailBelow23Activity and DetailManualActivity, which send
 * the user to system screens rather than changing permissions themselves. open() works for any
 * activity class: it passes the package extra and idles before returning. confirmKeep() taps the
 * keep view of whichever dialog was shown last. Each test installs an app, then drives Apply or
 * the per-group settings button, Uninstall and Keep, and checks the started intents, the KEEP_APPS
 * set and the finish result.
 */
package com.lorsaria.viruscleaner.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;
import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;

import static com.lorsaria.viruscleaner.TestDevice.app;
import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.packages;
import static com.lorsaria.viruscleaner.TestDevice.prefs;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static com.lorsaria.viruscleaner.permissions.Device.install;
import static com.lorsaria.viruscleaner.permissions.Device.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screens for devices below API 23 and for apps that target below 23. */
@RunWith(RobolectricTestRunner.class)
public class LegacyDetailTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * Both screens read the package from the same PACKAGE_NAME extra, so one generic helper serves
     * both.
     */
    private static <T extends Activity> T open(Class<T> type, String pkg) {
        T activity = Robolectric.buildActivity(type, new Intent(app(), type).putExtra("PACKAGE_NAME", pkg)).setup().get();
        idle();
        return activity;
    }

    /**
     * This must follow the click that shows the keep dialog, because only the latest dialog is
     * used.
     */
    private static void confirmKeep() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvKeep));
    }

    @Test
    public void below23ScreenTogglesASystemAppInSettingsUninstallsAndKeeps() {
        // FLAG_SYSTEM is added after install returns, so the changed info has to be installed
        // again for the package manager to report the flag.
        PackageInfo clock = install("com.clock", "Clock", 30, "CAMERA");
        clock.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        packages().installPackage(clock);
        DetailBelow23Activity activity = open(DetailBelow23Activity.class, "com.clock");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("Clock", text(activity, R.id.tvAppName));
        // Group rows here show no switch. Apply's label reflects whether the app is enabled
        // instead, reading Disable while it is enabled.
        assertTrue(rowWithText((ExpandableListView) activity.findViewById(R.id.elvPermissions), R.id.tvListHeader, "Camera")
                .findViewById(R.id.switchPermission).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.disable), text(activity, R.id.btnApply));

        // Apply opens the app's details page for a result. The app is marked disabled and
        // reinstalled before that result arrives, and even a cancelled result must make the screen
        // reread the state and relabel Apply as Enable.
        click(activity.findViewById(R.id.btnApply));
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.clock", settings.intent.getDataString());
        clock.applicationInfo.enabled = false;
        packages().installPackage(clock);
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.enable), text(activity, R.id.btnApply));

        click(activity.findViewById(R.id.tvUninstall));
        ShadowActivity.IntentForResult uninstall = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:com.clock", uninstall.intent.getDataString());
        // On this screen, uninstall is started with request code 1.
        assertEquals(1, uninstall.requestCode);

        // The keep dialog names the app. Confirming stores the package in KEEP_APPS, returns OK
        // and finishes.
        click(activity.findViewById(R.id.btnKeep));
        assertEquals("Clock", text(ShadowDialog.getLatestDialog(), R.id.tvAppName));
        confirmKeep();
        assertEquals(Collections.singleton("com.clock"), prefs().getStringSet("KEEP_APPS", null));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manualScreenOpensSettingsForAGroupKeepsAndUntrusts() {
        // Target SDK 22 is the case this manual screen handles, and it hides Apply entirely.
        install("com.old", "Old", 22, "CAMERA", "READ_CALENDAR");
        DetailManualActivity activity = open(DetailManualActivity.class, "com.old");
        assertEquals("Old", text(activity, R.id.tvAppName));
        assertEquals(View.GONE, activity.findViewById(R.id.btnApply).getVisibility());

        View camera = rowWithText((ExpandableListView) activity.findViewById(R.id.elvPermissions), R.id.tvListHeader, "Camera");
        // Each group row has its own settings button. A dialog comes first, and proceeding opens
        // the app's details page as a plain start, not for a result.
        click(camera.findViewById(R.id.iBtnOpenSetting));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.old", settings.getDataString());

        // Uninstall goes to the system for a result, the same as on the other detail screens.
        click(activity.findViewById(R.id.tvUninstall));
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        click(activity.findViewById(R.id.btnKeep));
        confirmKeep();
        assertEquals(Collections.singleton("com.old"), prefs().getStringSet("KEEP_APPS", null));
        assertTrue(activity.isFinishing());

        // When reopened for a kept app, Keep reads UnTrusted. One tap removes the app from
        // KEEP_APPS without a dialog, returns OK and finishes.
        DetailManualActivity again = open(DetailManualActivity.class, "com.old");
        assertEquals("UnTrusted", text(again, R.id.btnKeep));
        click(again.findViewById(R.id.btnKeep));
        assertEquals(new HashSet<String>(), prefs().getStringSet("KEEP_APPS", null));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }
}
