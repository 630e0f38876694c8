/*
 * Tests the floating overlay that FloatingViewService adds to the window manager during a boost.
 * The service reads the stored "appSelected" list (comma-separated package names with a trailing
 * comma) for the three installed apps, shows their icons in a grid, and drops one each time an app
 * is reported done. The close button sets static flags on the cleaner and booster activities, and
 * those flags are reset after each test.
 */
package com.lorsaria.viruscleaner.cleaners;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.TestDevice;
import com.lorsaria.viruscleaner.activities.CacheCleanerActivity;
import com.lorsaria.viruscleaner.activities.PowerBoosterActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.service.FloatingViewService;
import com.lorsaria.viruscleaner.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static com.lorsaria.viruscleaner.TestDevice.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<FloatingViewService> controller;
    private View overlay;

    @Before
    public void setUp() {
        Ui.install("com.example.alpha", "Alpha", false);
        Ui.install("com.example.beta", "Beta", false);
        Ui.install("com.example.gamma", "Gamma", false);
        AppPref.getInstance(app).setValue("appSelected", "com.example.alpha,com.example.beta,com.example.gamma,");
        // Starting the service is what adds the overlay. Under the no-overlay-permission shadow
        // nothing is added, so overlay stays null for that test.
        controller = Robolectric.buildService(FloatingViewService.class).create().startCommand(0, 1);
        if (!overlays().isEmpty()) {
            overlay = overlays().get(0);
        }
    }

    @After
    public void clearFlags() {
        CacheCleanerActivity.scanFinished = false;
        PowerBoosterActivity.boostInProgress = false;
    }

    private java.util.List<View> overlays() {
        // Lists every view the service has added to its window manager; empty means no overlay is
        // on screen.
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) controller.get().getSystemService(WindowManager.class))).getViews();
    }

    /**
     * Counts the icons still waiting in the overlay's grid.
     */
    private int icons() {
        return ((RecyclerView) overlay.findViewById(R.id.rvAllSelectedApps)).getAdapter().getItemCount();
    }

    @Test
    public void dropsAnIconAsEachAppIsDone() {
        // The first app's icon has slid in and left the grid.
        assertEquals(2, icons());
        // One force-stop broadcast marks the current app as done; after the icon's animation time,
        // the grid has one icon left out of the three selected.
        Ui.broadcast(AppConstants.forceStopAction);
        waitMs(700);
        assertEquals(1, icons());
    }

    @Test
    public void closeButtonStopsTheRun() {
        overlay.findViewById(R.id.ivClose).performClick();
        // The close button sets both static flags at once, which CacheCleanerActivity and
        // PowerBoosterActivity read to stop their runs.
        assertTrue(CacheCleanerActivity.scanFinished && PowerBoosterActivity.boostInProgress);
        waitMs(1000);
        // After a delay the overlay is removed and the service stops itself, rather than being
        // stopped from outside.
        assertTrue(overlays().isEmpty());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    @Config(shadows = TestDevice.NoOverlayPermission.class)
    public void withoutOverlayPermissionTheServiceStopsWithoutCrashing() {
        assertTrue(overlays().isEmpty());
        // Destroying a service that never added its overlay must not throw.
        controller.destroy();
    }
}
