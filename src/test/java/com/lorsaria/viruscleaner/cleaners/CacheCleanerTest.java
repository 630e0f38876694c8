/*
 * Tests the cache cleaner. Each app is given a cache size through StorageStatsManager on a
 * registered volume, and usage access is switched through AppOpsManager. The activity's permission
 * dialogs open settings screens, and the test feeds each result back. Cleaning starts the floating
 * view service and opens each app's details page in turn. Each step moves on after the
 * forstopValue broadcast and a 2000 ms wait, and the run ends on ResultActivity showing the total
 * freed. AsyncTasks run inline, so scanning completes during setup() and idle().
 */
package com.lorsaria.viruscleaner.cleaners;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.CacheCleanerActivity;
import com.lorsaria.viruscleaner.activities.ResultActivity;
import com.lorsaria.viruscleaner.service.FloatingViewService;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.util.Collections;
import java.util.UUID;

import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.enableAccessibility;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static com.lorsaria.viruscleaner.TestDevice.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AsyncTask work now runs on the calling thread, so scan results exist as soon as the
        // looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        StorageManager storage = app.getSystemService(StorageManager.class);
        // This volume has a null fsUuid, which is why cacheOf files its stats under
        // StorageManager.UUID_DEFAULT.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", new File("/storage"),
                "Internal", Process.myUserHandle(), "mounted").setFsUuid(null).build());
        cacheOf("com.example.alpha", "Alpha", 300 * 1024);
        cacheOf("com.example.beta", "Beta", 700 * 1024);
        // Sizes of 700, 300 and 10 KB let the tests check largest-first order and the exclusion of
        // the 10 KB app.
        cacheOf("com.example.tiny", "Tiny", 10 * 1024);
    }

    private void cacheOf(String pkg, String label, long bytes) {
        Ui.install(pkg, label, false);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = bytes;
        // Stats are keyed by volume UUID, package and user; a lookup under any other key finds
        // nothing.
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    private void usageAccess(int mode) {
        // Sets the usage-stats mode for this app's own uid and package, which is what the activity
        // checks.
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Presses the latest dialog's button and returns the settings screen that it opened. */
    private Intent openFromDialog(CacheCleanerActivity activity, int button) {
        click(ShadowDialog.getLatestDialog().findViewById(button));
        // The button opens a settings screen for a result; its intent is returned so the same
        // intent can be used in receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void cleansEachAppInTurnAndShowsResult() {
        // Usage access starts out denied, so the activity opens with the dialog that leads to
        // usage settings.
        usageAccess(AppOpsManager.MODE_IGNORED);
        CacheCleanerActivity activity = Robolectric.buildActivity(CacheCleanerActivity.class).setup().get();
        Intent usage = openFromDialog(activity, R.id.tvProceed);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        // Access is granted before the result arrives, so the activity finds it allowed and scans.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(usage, 0, null);
        idle();

        RecyclerView list = activity.findViewById(R.id.rvJunkCleaner);
        // Only two rows are shown; the 10 KB app is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are ordered largest first, so the 700 KB app is on top.
        assertEquals("Beta", ((TextView) Ui.row(list, 0).findViewById(R.id.tvAppName)).getText());
        // 700 * 1024 bytes is formatted as "700.00 KB".
        assertEquals("700.00 KB", ((TextView) Ui.row(list, 0).findViewById(R.id.tvPackageName)).getText());
        // The header shows the listed total in KB without decimals: 700 + 300 = 1000.
        assertEquals("1000", ((TextView) activity.findViewById(R.id.tvAppCount)).getText());

        click(activity.findViewById(R.id.tvClean));
        // Clean asks for the overlay permission first.
        Intent overlay = openFromDialog(activity, R.id.tvOk);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay, 0, null);
        // Accessibility is asked for only after overlay is granted.
        Intent accessibility = openFromDialog(activity, R.id.tvOk);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, accessibility.getAction());
        enableAccessibility();
        shadowOf(activity).receiveResult(accessibility, 0, null);

        // The floating view service starts once both permissions are granted.
        assertEquals(FloatingViewService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Apps are cleaned largest first: beta, then alpha.
        for (String pkg : new String[]{"com.example.beta", "com.example.alpha"}) {
            Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals(pkg, details.getData().getSchemeSpecificPart());
            Ui.broadcast(AndroidUtils.forstopValue);
            // The broadcast plus this 2000 ms wait is what moves the run to the next app.
            waitMs(2000);
        }

        // After the last app, the result screen is started and the floating service is stopped.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(FloatingViewService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        // The result screen shows the freed total with decimals, (700 + 300) KB as "1000.00 KB".
        assertEquals("1000.00 KB", text(screen, R.id.tvAppCount));
        assertTrue(text(screen, R.id.tvAppClear).startsWith(screen.getString(R.string.released_from_your_storage)));
    }

    @Test
    public void firstVolumeWithItsOwnUuidIsScanned() {
        UUID volume = UUID.fromString("3b4d0bf8-4a2c-4b48-bfbc-e20b2a1e2c3a");
        StorageManager storage = app.getSystemService(StorageManager.class);
        // Removes the default volume so the only volume left has its own UUID.
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("adopted", new File("/storage"),
                "Internal", Process.myUserHandle(), "mounted").setFsUuid(volume.toString()).build());
        StorageStats stats = new StorageStats();
        stats.cacheBytes = 500 * 1024;
        shadowOf(app.getSystemService(StorageStatsManager.class))
                .addStorageStats(volume, "com.example.beta", Process.myUserHandle(), stats);
        usageAccess(AppOpsManager.MODE_ALLOWED);

        CacheCleanerActivity activity = Robolectric.buildActivity(CacheCleanerActivity.class).setup().get();
        idle();

        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvJunkCleaner)).getAdapter().getItemCount());
        // Only 500 KB is counted, although setUp filed 700 and 300 KB under UUID_DEFAULT, so stats
        // are read only under the first volume's own UUID.
        assertEquals("500", ((TextView) activity.findViewById(R.id.tvAppCount)).getText());
    }

    @Test
    public void runLeftMidwayDoesNotCutTheNextRunShort() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        enableAccessibility();
        ActivityManager.RunningServiceInfo floating = new ActivityManager.RunningServiceInfo();
        floating.service = new ComponentName(app, FloatingViewService.class);
        ActivityController<CacheCleanerActivity> left = Robolectric.buildActivity(CacheCleanerActivity.class).setup();
        idle();
        click(left.get().findViewById(R.id.tvClean));
        // The floating service is reported as running while the first run is abandoned.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(floating));
        left.get().onBackPressed();
        // The first run is torn down after a single Clean, before any app is handled.
        left.pause().stop().destroy();
        // The service list is cleared so the second run begins with nothing running.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.emptyList());

        CacheCleanerActivity activity = Robolectric.buildActivity(CacheCleanerActivity.class).setup().get();
        idle();
        click(activity.findViewById(R.id.tvClean));
        // The new run starts again at the largest app.
        assertEquals("com.example.beta", shadowOf(activity).getNextStartedActivityForResult().intent.getData().getSchemeSpecificPart());
        Ui.broadcast(AndroidUtils.forstopValue);
        waitMs(2000);
        // One broadcast and wait still move the new run on to the next app; the abandoned run
        // neither ended it early nor skipped a step.
        assertEquals("com.example.alpha", shadowOf(activity).getNextStartedActivityForResult().intent.getData().getSchemeSpecificPart());
    }
}
