/*
 * Tests the overlay service that reports permission changes for one app. Each test installs a fake
 * app with Device.install and starts OverlayServiceForPermission with the package and the changed
 * ScanResult groups. It then checks the window view the service added, the broadcast it sends and
 * whether it stopped itself. service() builds and creates the service, start() sends one start
 * command, takes the newest window and lets the delayed steps run, and windows() reads the views
 * held by Robolectric's window manager. Device.setUp runs before every test, so each test starts
 * from the same device state.
 */
package com.lorsaria.viruscleaner.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.TestDevice;
import com.lorsaria.viruscleaner.model.ScanResult;
import com.lorsaria.viruscleaner.service.OverlayServiceForPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static com.lorsaria.viruscleaner.TestDevice.app;
import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static com.lorsaria.viruscleaner.TestDevice.waitMs;
import static com.lorsaria.viruscleaner.permissions.Device.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    /** The start that the detail screen sends, with the groups it changed. */
    private static ServiceController<OverlayServiceForPermission> service(String pkg, ScanResult... changed) {
        // The varargs are copied into an ArrayList because putParcelableArrayListExtra accepts
        // only an ArrayList.
        ArrayList<ScanResult> list = new ArrayList<>();
        for (ScanResult r : changed) {
            list.add(r);
        }
        Intent intent = new Intent(app(), OverlayServiceForPermission.class)
                .putExtra("PACKAGE_NAME", pkg)
                .putParcelableArrayListExtra("PERMISSION_LIST", list);
        // Only create() runs here, so onStartCommand is left to the caller. This lets one test
        // send two start commands to the same instance.
        return Robolectric.buildService(OverlayServiceForPermission.class, intent).create();
    }

    private static List<View> windows() {
        // Robolectric's shadow window manager keeps every view added through addView in order, so
        // the last entry is the newest overlay.
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Starts the service with the groups the detail screen changed and plays its animations. */
    private static View start(String pkg, ScanResult... changed) {
        service(pkg, changed).startCommand(0, 1);
        List<View> views = windows();
        // The test takes the last window added, so a later start reads its own overlay rather than
        // an older one.
        View overlay = views.get(views.size() - 1);
        // The app label comes from the install call. It is checked before the wait, so it is
        // already set when the overlay is added.
        assertEquals("Photo", text(overlay, R.id.tvAppName));
        waitMs(15000);
        return overlay;
    }

    private static ScanResult cameraTurnedOff() {
        // This is the single changed group that every test passes: the camera group with its
        // boolean set to false and an empty list. The two numbers are passed as they stand.
        return new ScanResult(Manifest.permission_group.CAMERA, "Camera", false, 2, 2, new ArrayList<>());
    }

    @Test
    public void showsTheChangedGroupsRescansAndBroadcastsSuccess() {
        // The leading minus installs CAMERA as not granted. The device then matches the change
        // that was sent, and the test expects success. The next test installs plain CAMERA and
        // expects the failure text.
        install("com.photo", "Photo", 30, "-CAMERA", "READ_CALENDAR");
        View overlay = start("com.photo", cameraTurnedOff());

        assertEquals(app().getString(R.string.result_success_text), text(overlay, R.id.tvStatusText));
        RecyclerView result = overlay.findViewById(R.id.rvResult);
        assertEquals("Camera", text(result.getChildAt(0), R.id.tvGroupName));
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.btnDone).getVisibility());
        click(overlay.findViewById(R.id.btnDone));

        // The first recorded broadcast is the service's report. Its ACCESSIBILITY_WORKED extra
        // reads true here, and the default false makes a missing extra fail.
        Intent sent = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals("anitivirus.CHANGES_APPLIED", sent.getAction());
        assertTrue(sent.getBooleanExtra("ACCESSIBILITY_WORKED", false));
        // isRunning is a static flag that is false once Done has been tapped.
        assertFalse(OverlayServiceForPermission.isRunning);
    }

    @Test
    public void failureOffersManualStepsThatOpenSettingsAndOldTargetsGetTheirOwnText() {
        install("com.photo", "Photo", 30, "CAMERA");
        View overlay = start("com.photo", cameraTurnedOff());
        assertEquals(app().getString(R.string.result_failed_text), text(overlay, R.id.tvStatusText));
        click(overlay.findViewById(R.id.btnDoManually));
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.rlManualSteps).getVisibility());
        // Proceed both sends the report with ACCESSIBILITY_WORKED false and opens the system
        // app-details screen for "package:com.photo".
        click(overlay.findViewById(R.id.btnProceed));

        assertFalse(shadowOf(app()).getBroadcastIntents().get(0).getBooleanExtra("ACCESSIBILITY_WORKED", true));
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.photo", settings.getDataString());

        // Reinstalling the same package with 22 instead of 30 selects the text for targets below
        // 23, even though CAMERA is still granted.
        install("com.photo", "Photo", 22, "CAMERA");
        overlay = start("com.photo", cameraTurnedOff());
        assertEquals(app().getString(R.string.result_success_text_for_below_23), text(overlay, R.id.tvStatusText));
    }

    @Test
    public void aSecondStartReplacesTheOverlayThatIsShown() {
        install("com.photo", "Photo", 30, "-CAMERA");
        // Two start commands go to one instance, with start ids 1 and 2. Only one window remains,
        // so the second start removes the first overlay before showing its own.
        service("com.photo", cameraTurnedOff()).startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, windows().size());
    }

    /**
     * The NoOverlayPermission shadow from TestDevice stops the overlay from being shown. The
     * service must still report false and stop itself.
     */
    @Test
    @Config(shadows = TestDevice.NoOverlayPermission.class)
    public void anOverlayThatCannotBeShownFinishesAtOnceReportingNothingWorked() {
        install("com.photo", "Photo", 30, "-CAMERA");
        ServiceController<OverlayServiceForPermission> service = service("com.photo", cameraTurnedOff()).startCommand(0, 1);
        assertFalse(OverlayServiceForPermission.isRunning);
        // isStoppedBySelf is true only when the service itself called stopSelf.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(shadowOf(app()).getBroadcastIntents().get(0).getBooleanExtra("ACCESSIBILITY_WORKED", true));
    }
}
