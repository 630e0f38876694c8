/*
 * Exercises CleanerAccessibilityService by feeding it fake Settings screens built as accessibility
 * node trees, then checking which nodes it clicked, how many global Back actions it issued and how
 * many force-stop broadcasts it sent. Each scenario sets one of the service's static mode flags,
 * builds a screen with window(), and delivers a window-state event with show(). The service's
 * flags are static and shared across tests, so clearFlags resets them around every test. Screens
 * are shown in sequence, and each counts as a separate window.
 */
package com.lorsaria.viruscleaner.cleaners;

import android.accessibilityservice.AccessibilityService;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.service.CleanerAccessibilityService;
import com.lorsaria.viruscleaner.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the service with Settings screens built as node trees, one window per screen. */
@RunWith(RobolectricTestRunner.class)
public class CleanerAccessibilityServiceTest {
    /**
     * Used to read the broadcasts the service sent and to resolve the service's manifest
     * declaration.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final CleanerAccessibilityService service = Robolectric.setupService(CleanerAccessibilityService.class);
    /**
     * Last window id handed out; window() pre-increments it, so ids start at 1 and no two screens
     * in a test share one.
     */
    private int windows;

    /**
     * Runs both before and after each test because the flags are static and would otherwise leak
     * into whichever test runs next.
     */
    @Before
    @After
    public void clearFlags() {
        CleanerAccessibilityService.cleaningActive = false;
        CleanerAccessibilityService.storageFlowActive = false;
        CleanerAccessibilityService.forceStopActive = false;
        CleanerAccessibilityService.permissionActive = false;
    }

    /**
     * Only label-less nodes are made clickable, so a label is never the click target itself; the
     * clicked() checks on rows prove the service clicks the clickable parent of the matched text.
     */
    private static AccessibilityNodeInfo node(AccessibilityNodeInfo parent, String text, boolean enabled) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        node.setEnabled(enabled);
        node.setClickable(text == null);
        if (parent != null) {
            shadowOf(parent).addChild(node);
        }
        return node;
    }

    /** A button: a clickable row holding its label. Returns the row. */
    private static AccessibilityNodeInfo button(AccessibilityNodeInfo screen, String label, boolean enabled) {
        AccessibilityNodeInfo row = node(screen, null, enabled);
        node(row, label, enabled);
        return row;
    }

    /** Opens a new window with an empty screen and returns its root. */
    private AccessibilityNodeInfo window() {
        // The root has no text and is clickable, like any row node.
        AccessibilityNodeInfo root = node(null, null, true);
        AccessibilityWindowInfo window = AccessibilityWindowInfo.obtain();
        window.setId(++windows);
        shadowOf(root).setAccessibilityWindowInfo(window);
        // From here on the service sees this root as the active window, until another window()
        // call or an explicit setRootInActiveWindow replaces it.
        shadowOf(service).setRootInActiveWindow(root);
        return root;
    }

    /**
     * A window-state event is what prompts the service to inspect the current root, so every new
     * screen is followed by show().
     */
    private void show() {
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
    }

    private static boolean clicked(AccessibilityNodeInfo node) {
        return shadowOf(node).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK);
    }

    private int backs() {
        return Collections.frequency(shadowOf(service).getGlobalActionsPerformed(), AccessibilityService.GLOBAL_ACTION_BACK);
    }

    /**
     * Counts only intents whose action is AppConstants.forceStopAction; other broadcasts are
     * ignored.
     */
    private int forstops() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            count += AppConstants.forceStopAction.equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void forceStopsTheAppAndReportsOnce() {
        CleanerAccessibilityService.cleaningActive = true;
        AccessibilityNodeInfo details = window();
        node(details, "App info", true);
        AccessibilityNodeInfo forceStop = button(details, "FORCE STOP", true);
        show();
        // A second event on the same screen must not click again; the size check below expects
        // exactly one action on the button.
        show();
        AccessibilityNodeInfo ok = button(window(), "OK", true);
        show();
        // Going back to the details screen after the OK dialog is what finishes this app: exactly
        // one Back and one force-stop broadcast are expected in total.
        shadowOf(service).setRootInActiveWindow(details);
        show();

        assertTrue(clicked(forceStop) && clicked(ok));
        assertEquals(1, shadowOf(forceStop).getPerformedActions().size());
        assertEquals(1, backs());
        assertEquals(1, forstops());
        // Resolves the service through its accessibility intent to check that the manifest guards
        // it with the bind permission and points it at the config XML.
        ServiceInfo declared = app.getPackageManager().resolveService(new Intent(AccessibilityService.SERVICE_INTERFACE)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).serviceInfo;
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, declared.permission);
        assertEquals(R.xml.accessibility_service_config, declared.metaData.getInt(AccessibilityService.SERVICE_META_DATA));
    }

    @Test
    public void clearsCacheThroughStorageAndMovesOnWhenAButtonIsDisabled() {
        // With forceStopActive also set, the cache flow ends by reporting the app as done, so one
        // force-stop broadcast follows the Clear cache click.
        CleanerAccessibilityService.storageFlowActive = true;
        CleanerAccessibilityService.forceStopActive = true;
        AccessibilityNodeInfo storage = button(window(), "Storage & cache", true);
        show();
        AccessibilityNodeInfo clearCache = button(window(), "Clear cache", true);
        show();
        assertTrue(clicked(storage) && clicked(clearCache));
        assertEquals(1, forstops());

        // An app with nothing to clear: the disabled button is left alone, the run goes on.
        button(window(), "Storage", true);
        show();
        AccessibilityNodeInfo nothing = button(window(), "Clear cache", false);
        show();
        assertFalse(clicked(nothing));
        // An app already stopped: Force stop is disabled.
        clearFlags();
        CleanerAccessibilityService.cleaningActive = true;
        AccessibilityNodeInfo stopped = button(window(), "Force stop", false);
        show();
        assertFalse(clicked(stopped));
        // Three apps were handled (cleared, nothing to clear, already stopped), and each ends with
        // one Back and one broadcast, whether or not a button could be clicked.
        assertEquals(3, backs());
        assertEquals(3, forstops());
    }

    @Test
    public void setsEachStoredPermissionSwitchThenGoesBack() {
        // Each entry is "label,desired state". Camera is shown on but wanted off, and Location is
        // shown off but wanted on, so both get clicked. Contacts already matches, so it is left
        // alone.
        AppPref.getInstance(app).setStringSet("PERMISSION_LIST_FOR_ACCESSIBILITY",
                new HashSet<>(Arrays.asList("Camera,false", "Location,true", "Contacts,true")));
        CleanerAccessibilityService.permissionActive = true;
        AccessibilityNodeInfo permissions = button(window(), "Permissions", true);
        show();
        AccessibilityNodeInfo list = window();
        AccessibilityNodeInfo camera = toggleRow(list, "Camera", true);
        AccessibilityNodeInfo location = toggleRow(list, "Location", false);
        AccessibilityNodeInfo contacts = toggleRow(list, "Contacts", true);
        show();

        assertTrue(clicked(permissions) && clicked(camera) && clicked(location));
        assertFalse(clicked(contacts));
        // Finishing the permission list clears the mode flag and goes Back once; no force-stop
        // broadcast is sent in this mode.
        assertFalse(CleanerAccessibilityService.permissionActive);
        assertEquals(1, backs());
        assertEquals(0, forstops());
    }

    /**
     * The switch is a checkable but non-clickable child of the row, so the service must read its
     * checked state and click the row to flip it.
     */
    private static AccessibilityNodeInfo toggleRow(AccessibilityNodeInfo list, String label, boolean on) {
        AccessibilityNodeInfo row = button(list, label, true);
        AccessibilityNodeInfo toggle = node(row, null, true);
        toggle.setClickable(false);
        toggle.setCheckable(true);
        toggle.setChecked(on);
        return row;
    }
}
