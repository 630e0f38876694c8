/*
 * Drives the dashboard MainActivity through the risk count, the wheel menu and the bottom button
 * bar that the arrow buttons swap with the wheel. It also checks the usage-access prompt shown
 * before the cache cleaner and where back leads with and without the ad-free flag. TOOLS is the
 * order in which both the wheel slots and the bottom buttons are checked, so index i of either
 * array must open TOOLS[i].
 */
package com.lorsaria.viruscleaner.home;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.AntiThreftMainActivity;
import com.lorsaria.viruscleaner.activities.CacheCleanerActivity;
import com.lorsaria.viruscleaner.activities.EMPTYFolderActivity;
import com.lorsaria.viruscleaner.activities.ExitActivity;
import com.lorsaria.viruscleaner.activities.JunkCleanerActivity;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.activities.PowerBoosterActivity;
import com.lorsaria.viruscleaner.activities.StartActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.screens.history.HistoryActivity;

import org.junit.Test;

import github.hellocsl.cursorwheel.CursorWheelLayout;

import static com.lorsaria.viruscleaner.TestDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends HomeTestBase {

    /**
     * The order here must match wheelSlots and buttons in the first test, which are paired with
     * this array by index.
     */
    private static final Class<?>[] TOOLS = {AntiThreftMainActivity.class, EMPTYFolderActivity.class,
            JunkCleanerActivity.class, PowerBoosterActivity.class, HistoryActivity.class};

    @Test
    public void wheelAndButtonsOpenTheToolsAndArrowsSwapThem() throws Exception {
        // The stored value 7 must show up at the start of the risk count text.
        AppPref.getInstance(app).setValue(AppPref.RiskValue, 7);
        MainActivity main = start(MainActivity.class);
        assertEquals("7 " + app.getString(R.string.apps_having_privacy_issue), text(main, R.id.tvRiskCount));

        // API 35: the wheel holds the menu twice without the call blocker, whose button is hidden
        CursorWheelLayout wheel = main.findViewById(R.id.wlMenu);
        assertEquals(10, wheel.getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.llCallBlocker).getVisibility());
        // Slot 1 is skipped because it is the cache cleaner, which the next test covers. Adding 5
        // taps the item in the second copy of the menu, so slot 2 taps child 7.
        int[] wheelSlots = {0, 2, 3, 4};
        for (int i = 0; i < wheelSlots.length; i++) {
            // Each tap is preceded by later(), so the tap falls outside the one-second debounce
            // window of the previous tap and is not ignored.
            later();
            click(wheel.getChildAt(wheelSlots[i] + 5).findViewById(R.id.ivIcon));
            assertEquals(TOOLS[i].getName(), startedClass(main));
        }

        click(main.findViewById(R.id.ivAerrowButton));
        assertEquals(View.GONE, wheel.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llBottomButtons).getVisibility());
        int[] buttons = {R.id.tvAntitheft, R.id.tvFolderCleaner, R.id.tvJunkCleaner, R.id.tvPowerbooster, R.id.ivHistory};
        for (int i = 0; i < buttons.length; i++) {
            later();
            click(main.findViewById(buttons[i]));
            assertEquals(TOOLS[i].getName(), startedClass(main));
        }
        // The extra later() after the swap-back arrow keeps the next tap, the back press, clear of
        // the debounce.
        click(main.findViewById(R.id.ivBottomAerro));
        later();
        assertEquals(View.VISIBLE, wheel.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llBottomButtons).getVisibility());

        // Without the ad-free flag, back leads to StartActivity; the third test shows that it
        // leads to ExitActivity when the flag is set.
        main.onBackPressed();
        assertEquals(StartActivity.class.getName(), startedClass(main));
    }

    @Test
    public void cacheCleanerAsksForUsageAccessFirst() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED makes the usage-stats check fail, so the cache-cleaner tap shows the dialog
        // whose proceed button opens the usage-access settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity main = start(MainActivity.class);
        later();
        click(main.findViewById(R.id.tvCacheCleaner));
        clickIn(latestDialog(), R.id.tvProceed);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted(main).getAction());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        later();
        // Once access is allowed, child 1 of the wheel, the cache cleaner in the first copy, opens
        // the cleaner directly.
        click(((CursorWheelLayout) main.findViewById(R.id.wlMenu)).getChildAt(1));
        assertEquals(CacheCleanerActivity.class.getName(), startedClass(main));
    }

    @Test
    public void withoutARiskValueTheCountIsHiddenAndAdFreeBackGoesToExit() {
        AppPref.getInstance(app).setValue(AppPref.REMOVE_ADS_KEY, true);
        MainActivity main = start(MainActivity.class);
        // RiskValue was cleared in cleanState and never set again, so both the count text and its
        // icon are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tvRiskCount).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ivRisk).getVisibility());

        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), startedClass(main));
        // The null check shows that back started only the exit screen.
        assertNull(nextStarted(main));
    }
}
