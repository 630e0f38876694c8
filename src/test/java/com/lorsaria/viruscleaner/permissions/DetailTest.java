/*
 * Drives DetailActivity under Robolectric for one installed package. Before each test, Device
 * defines the permissions and wipes stored data; TestDevice helpers then click views, read their
 * text and settle the main looper. Every screen is opened through open(), which passes the package
 * name as an extra and idles before any assertion. The apply test depends on a strict sequence,
 * and each Apply press moves forward only once the earlier system setting is granted: first the
 * accessibility dialog, then the overlay dialog, then a no-change toast, then a real change.
 * Outcomes are read from started activities and services, dialogs, toasts and the shared
 * preferences.
 */
package com.lorsaria.viruscleaner.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.service.OverlayServiceForPermission;
import com.lorsaria.viruscleaner.utils.DateFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static com.lorsaria.viruscleaner.TestDevice.app;
import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.enableAccessibility;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.prefs;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static com.lorsaria.viruscleaner.permissions.Device.install;
import static com.lorsaria.viruscleaner.permissions.Device.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Runs before every test, so stored values such as KEEP_APPS or HISTORY_APPS from one test
     * never reach the next.
     */
    @Before
    public void setUp() {
        Device.setUp();
    }

    /**
     * setup() creates, starts and resumes the activity. idle() is called before returning, so work
     * queued during startup has run before the caller reads the permission list.
     */
    private static ActivityController<DetailActivity> open(String pkg) {
        Intent intent = new Intent(app(), DetailActivity.class).putExtra("PACKAGE_NAME", pkg);
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Always acts on the most recently shown dialog, so it must be called straight after the
     * action that opens the expected one. A wrong description fails before anything is tapped.
     */
    private static void proceed(String expectedText) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(expectedText, text(dialog, R.id.tvDesc));
        click(dialog.findViewById(R.id.tvProceed));
    }

    @Test
    public void applyAsksForServiceAndOverlayThenHandsChangedGroupsOnAndRecordsTheNewLevel() {
        // Both CAMERA and READ_CALENDAR are granted, which the level-change dialog at the end
        // reports as Medium Risk and the history entry records as level 2 before the change.
        install("com.photo", "Photo", 30, "CAMERA", "READ_CALENDAR");
        ActivityController<DetailActivity> controller = open("com.photo");
        DetailActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("Photo", text(activity, R.id.tvAppName));
        // INSTALLED is the firstInstallTime that Device.install sets, so the screen must show that
        // exact instant formatted through DateFormatter.
        assertEquals(DateFormatter.formatDate(Device.INSTALLED), text(activity, R.id.tvInstalledDate));
        ExpandableListView groups = activity.findViewById(R.id.elvPermissions);
        // The Camera row is kept here so that its switch can be flipped later without searching
        // the list again.
        View camera = rowWithText(groups, R.id.tvListHeader, "Camera");
        assertNotNull(rowWithText(groups, R.id.tvListHeader, "Calendar"));

        // On the first Apply, neither accessibility nor overlay is granted. The accessibility
        // dialog comes first, and proceeding starts the accessibility settings for a result with
        // request code 11.
        click(activity.findViewById(R.id.btnApply));
        proceed(activity.getString(R.string.dialog_accessibility_desc));
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started.intent.getAction());
        assertEquals(11, started.requestCode);

        // With accessibility on, the same button moves on to the overlay step, which is started
        // with request code 0 instead.
        enableAccessibility();
        click(activity.findViewById(R.id.btnApply));
        proceed(activity.getString(R.string.dialog_overlay_desc));
        started = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.getAction());
        assertEquals(0, started.requestCode);

        // With both settings granted but no switch changed, Apply only shows the make-some-changes
        // toast and starts nothing.
        ShadowSettings.setCanDrawOverlays(true);
        click(activity.findViewById(R.id.btnApply));
        assertEquals(activity.getString(R.string.please_make_some_changes), ShadowToast.getTextOfLatestToast());

        // Turning Camera off creates the one real change. The stored set keeps every group as
        // "label,enabled". The service receives only the changed group plus the package name, and
        // the app's system details page is opened.
        click(camera.findViewById(R.id.switchPermission));
        click(activity.findViewById(R.id.btnApply));
        assertEquals(new HashSet<>(Arrays.asList("Camera,false", "Calendar,true")),
                prefs().getStringSet("PERMISSION_LIST_FOR_ACCESSIBILITY", null));
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(OverlayServiceForPermission.class.getName(), service.getComponent().getClassName());
        assertEquals("com.photo", service.getStringExtra("PACKAGE_NAME"));
        ArrayList<ScanResult> changed = service.getParcelableArrayListExtra("PERMISSION_LIST");
        assertEquals(1, changed.size());
        assertEquals("Camera", changed.get(0).getPath());
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.photo", settings.getDataString());

        // The accessibility service turns the camera off in the app's settings page.
        install("com.photo", "Photo", 30, "-CAMERA", "READ_CALENDAR");
        // Pausing and resuming makes the screen reread the package, which now has CAMERA denied.
        // The drop from level 2 to 1 shows the level-change dialog and adds one HISTORY_APPS entry
        // of the form package,time,before,after.
        controller.pause().resume();
        idle();

        Dialog levelChange = ShadowDialog.getLatestDialog();
        assertEquals("Medium Risk", text(levelChange, R.id.tvPreLevel));
        assertEquals("Low Risk", text(levelChange, R.id.tvPostLevel));
        String entry = prefs().getStringSet("HISTORY_APPS", null).iterator().next();
        // The middle field is matched as any digits because its value is not fixed by the test.
        assertTrue(entry, entry.matches("com\\.photo,\\d+,2,1"));
        // The caller gets RESULT_OK, but the screen stays open so the level-change dialog can be
        // seen.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void groupsShowSelectedFirstByLevelThenOtherPermissionsAndARowShowsItsDetails() {
        // CALL_PHONE is installed denied, and VIBRATE is a normal permission with no group, so it
        // can only appear under the other-permissions row.
        install("com.mix", "Mix", 30, "-CALL_PHONE", "READ_CALENDAR", "CAMERA", "VIBRATE");
        DetailActivity activity = open("com.mix").get();
        ExpandableListView groups = activity.findViewById(R.id.elvPermissions);
        // The expected order is granted Camera, then granted Calendar, then denied Phone, with the
        // other-permissions row always last.
        String[] order = {"Camera", "Calendar", "Phone", activity.getString(R.string.other_permissions)};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], text(groups.getChildAt(i), R.id.tvListHeader));
        }
        // Phone's switch is off because CALL_PHONE is not granted. The other-permissions row hides
        // its switch entirely, since it has nothing to toggle.
        assertFalse(((CompoundButton) groups.getChildAt(2).findViewById(R.id.switchPermission)).isChecked());
        assertEquals(View.GONE, groups.getChildAt(3).findViewById(R.id.switchPermission).getVisibility());

        // Expanding Camera puts its only child, CAMERA, at flat position 1, directly under its
        // header, which is why position 1 is clicked.
        groups.expandGroup(0);
        idle();
        groups.performItemClick(groups.getChildAt(1), 1, groups.getItemIdAtPosition(1));
        Dialog details = ShadowDialog.getLatestDialog();
        // All three texts come from Device.setUp: the permission's full name shortened, its group
        // label, and "Allows " followed by the name.
        assertEquals("CAMERA", text(details, R.id.tvPermissionName));
        assertEquals("Camera", text(details, R.id.tvPermissionLabel));
        assertEquals("Allows CAMERA", text(details, R.id.tvPermissionDesc));
    }

    @Test
    public void uninstallAsksTheSystemAndKeepAddsTheAppThenRemovesIt() {
        install("com.photo", "Photo", 30, "CAMERA");
        DetailActivity activity = open("com.photo").get();
        // Uninstall is delegated to the system through ACTION_UNINSTALL_PACKAGE for a result. A
        // cancelled result must leave the screen open.
        click(activity.findViewById(R.id.tvUninstall));
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:com.photo", uninstall.intent.getDataString());
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        // Keep is confirmed through a dialog, and confirming adds the package to KEEP_APPS,
        // returns OK and finishes.
        click(activity.findViewById(R.id.btnKeep));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvKeep));
        assertEquals(Collections.singleton("com.photo"), prefs().getStringSet("KEEP_APPS", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // When the package is already kept, Keep removes it on the first tap with no dialog click.
        // This leaves an empty set rather than removing the preference.
        DetailActivity again = open("com.photo").get();
        click(again.findViewById(R.id.btnKeep));
        assertTrue(prefs().getStringSet("KEEP_APPS", null).isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    @Test
    public void appWithoutKnownPermissionsOrNotInstalledHasNothingToApply() {
        // If an installed app declares no permissions, the screen shows the no-permissions
        // message, hides the list and disables both Apply and Keep.
        install("com.bare", "Bare", 30);
        DetailActivity bare = open("com.bare").get();
        assertEquals(bare.getString(R.string.app_does_not_have_permissions), text(bare, R.id.tvPackageNotFound));
        assertEquals(View.GONE, bare.findViewById(R.id.elvPermissions).getVisibility());
        assertFalse(bare.findViewById(R.id.btnApply).isEnabled());
        assertFalse(bare.findViewById(R.id.btnKeep).isEnabled());

        // com.gone is never installed, so the not-found text shows and the whole bottom bar with
        // its buttons is hidden.
        DetailActivity gone = open("com.gone").get();
        assertEquals(View.VISIBLE, gone.findViewById(R.id.tvPackageNotFound).getVisibility());
        assertEquals(View.GONE, gone.findViewById(R.id.llBottomContainer).getVisibility());
    }

    @Test
    public void backAsksBeforeDroppingAChangeAndReturnsHomeWhenOpenedFromTheInstallNotice() {
        install("com.photo", "Photo", 30, "CAMERA");
        DetailActivity activity = open("com.photo").get();
        // Flipping the first group's switch leaves an unapplied change, so Back must show an exit
        // dialog instead of finishing.
        click(((ExpandableListView) activity.findViewById(R.id.elvPermissions)).getChildAt(0).findViewById(R.id.switchPermission));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Confirming exit finishes without starting any other screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvExit));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // When the extra marks a launch from the install notification, Back starts MainActivity
        // before finishing instead of just closing.
        Intent fromNotice = new Intent(app(), DetailActivity.class).putExtra("PACKAGE_NAME", "com.photo")
                .putExtra("LAUNCHED_FROM_INSTALL_NOTIFICATION", true);
        DetailActivity noticed = Robolectric.buildActivity(DetailActivity.class, fromNotice).setup().get();
        noticed.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(noticed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noticed.isFinishing());
    }
}
