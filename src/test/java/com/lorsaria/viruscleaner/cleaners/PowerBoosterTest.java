/*
 * Tests the power booster: checked apps are stored as a comma-separated "appSelected" list, the
 * floating overlay service is started, and the app-details settings screen is opened for each app
 * in turn. Each forstopValue broadcast moves the run on to the next app. After the last app the
 * boosted rows leave the list, the overlay service is stopped and the result screen reports the
 * count. Other tests cover the prompts for zero or ten selected apps, ending the run early with
 * the home key, and ticks not carrying over between visits.
 */
package com.lorsaria.viruscleaner.cleaners;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.PowerBoosterActivity;
import com.lorsaria.viruscleaner.activities.ResultActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.service.FloatingViewService;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.enableAccessibility;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static com.lorsaria.viruscleaner.TestDevice.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PowerBoosterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Overlay permission and the accessibility service are both granted up front, so pressing
        // Boost starts the run instead of asking for them.
        ShadowSettings.setCanDrawOverlays(true);
        enableAccessibility();
        PowerBoosterActivity.selectedCount = 0; // static: a test that ends mid-boost leaves it set
    }

    private PowerBoosterActivity start() {
        PowerBoosterActivity activity = Robolectric.buildActivity(PowerBoosterActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String details(PowerBoosterActivity activity) {
        // Each app in the run is opened with startActivityForResult on the app-details settings
        // action; the package name is the scheme-specific part of its data URI.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        return opened.getData().getSchemeSpecificPart();
    }

    @Test
    public void boostsCheckedAppsInTurnAndShowsResult() {
        Ui.install("com.example.gamma", "Gamma", true);
        Ui.install("com.example.alpha", "Alpha", true);
        Ui.install("com.example.beta", "Beta", true);
        PowerBoosterActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rvBooster);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows are in label order (Alpha, Beta, Gamma), so ticking rows 0 and 2 selects alpha and
        // gamma, as the stored list below confirms.
        click(Ui.row(list, 0).findViewById(R.id.cbApp));
        click(Ui.row(list, 2).findViewById(R.id.cbApp));
        assertEquals("2", text(activity, R.id.tvAppCount));

        click(activity.findViewById(R.id.tvBoost));

        assertEquals(FloatingViewService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Packages are stored in row order, each followed by a comma, including the last.
        assertEquals("com.example.alpha,com.example.gamma,", AppPref.getInstance(app).getValue("appSelected", ""));
        assertEquals("com.example.alpha", details(activity));
        Ui.broadcast(AndroidUtils.forstopValue);
        // The next app's details screen opens only after a short delay following the broadcast,
        // hence the wait.
        waitMs(500);
        assertEquals("com.example.gamma", details(activity));
        Ui.broadcast(AndroidUtils.forstopValue);

        // After the second broadcast both boosted apps leave the list; only the unticked Beta
        // remains.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Beta", ((TextView) Ui.row(list, 0).findViewById(R.id.tvAppName)).getText());
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The overlay service is stopped only after a further delay, so the test waits before
        // reading the stopped service.
        waitMs(1000);
        assertEquals(FloatingViewService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertTrue(text(screen, R.id.tvAppClear).startsWith("2 Applications Boost Successfully"));
    }

    @Test
    public void boostWithNoneOrTenAppsAsksFirst() {
        for (int i = 0; i < 10; i++) {
            Ui.install("com.example.app" + i, "App " + i, true);
        }
        PowerBoosterActivity activity = start();
        click(activity.findViewById(R.id.tvBoost));
        // Boost with nothing ticked only shows a toast.
        assertEquals(app.getString(R.string.please_select_app_first), ShadowToast.getTextOfLatestToast());

        ((android.widget.CheckBox) activity.findViewById(R.id.cbSelectAll)).setChecked(true);
        click(activity.findViewById(R.id.tvBoost));
        // With all ten ticked, Boost shows a confirmation dialog instead of starting the overlay
        // service; confirming it starts the run with the first app.
        assertNull(shadowOf(app).getNextStartedService());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRateNow));
        assertEquals("com.example.app0", details(activity));
    }

    @Test
    public void homeKeyEndsTheBoostAfterTheCurrentApp() {
        Ui.install("com.example.alpha", "Alpha", true);
        Ui.install("com.example.beta", "Beta", true);
        PowerBoosterActivity activity = start();
        ((android.widget.CheckBox) activity.findViewById(R.id.cbSelectAll)).setChecked(true);
        click(activity.findViewById(R.id.tvBoost));
        // Clears the details screen already opened for the first app, so the next started activity
        // read below is the result.
        shadowOf(activity).clearNextStartedActivities();

        // Home is pressed while the first app is open; the run then finishes after that app's
        // broadcast instead of moving on to the second.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Ui.broadcast(AndroidUtils.forstopValue);
        waitMs(500);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The result counts only the one app handled before the home key, and no further details
        // screen is opened.
        assertEquals(1, result.getIntExtra("count", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ticksLeftWithoutBoostingAreNotCountedOnTheNextVisit() {
        Ui.install("com.example.alpha", "Alpha", true);
        Ui.install("com.example.beta", "Beta", true);
        ActivityController<PowerBoosterActivity> left = Robolectric.buildActivity(PowerBoosterActivity.class).setup();
        idle();
        click(Ui.row(left.get().findViewById(R.id.rvBooster), 0).findViewById(R.id.cbApp));
        left.get().onBackPressed();
        left.pause().stop().destroy();

        PowerBoosterActivity activity = start();
        click(Ui.row(activity.findViewById(R.id.rvBooster), 0).findViewById(R.id.cbApp));
        // One click gives a count of 1, so the tick left in the first visit was not carried into
        // this one, and select-all starts unchecked.
        assertEquals("1", text(activity, R.id.tvAppCount));
        assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.cbSelectAll)).isChecked());
    }
}
