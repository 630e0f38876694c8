/*
 * Drives ListsActivity, whose tabs each hold an AppListingFragment for one risk level, and checks
 * how installed launcher apps are sorted into them. setUp makes AsyncTasks run inline so that
 * loading completes within setup and idle. tab() finds a fragment's list by its riskLevel field,
 * not by position. count() selects a tab and reads the single shared count text, which reflects
 * only the selected tab. The second test checks that a row opens the detail screen matching its
 * target SDK, and that an OK result reloads every tab.
 */
package com.lorsaria.viruscleaner.permissions;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;
import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.AppListingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.prefs;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static com.lorsaria.viruscleaner.permissions.Device.install;
import static com.lorsaria.viruscleaner.permissions.Device.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        Device.setUp();
        // Runnable::run makes each AsyncTask's background work run on the calling thread, so only
        // its posted results are left for idle() to deliver.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ListsActivity open() {
        ListsActivity activity = Robolectric.buildActivity(ListsActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Level 7 is the kept-apps tab. The method throws if no current fragment has the level, which
     * also covers a tab whose fragment was never created.
     */
    private static RecyclerView tab(Activity activity, int riskLevel) {
        for (Fragment f : ((ListsActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof AppListingFragment && ((AppListingFragment) f).riskLevel == riskLevel) {
                return f.getView().findViewById(R.id.rvAppList);
            }
        }
        throw new AssertionError("no tab for level " + riskLevel);
    }

    /**
     * Because the count view is shared, the tab must be selected and the looper settled before
     * reading it, or the previous tab's number would come back.
     */
    private static String count(Activity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tlApp)).getTabAt(tab).select();
        idle();
        return text(activity, R.id.tvAppCount);
    }

    @Test
    public void tabsListLauncherAppsByRiskAndBackStoresHighRiskCount() {
        // The expected grouping is Dialer and Texter high (3), Photo medium (2), Diary low (1)
        // because its CALL_PHONE is denied, and Files none (0). Kept goes to the kept tab (7)
        // whatever its permissions.
        install("com.high", "Dialer", 30, "CALL_PHONE", "CAMERA");
        install("com.high2", "Texter", 30, "CALL_PHONE");
        install("com.medium", "Photo", 30, "CAMERA", "READ_CALENDAR");
        install("com.low", "Diary", 30, "READ_CALENDAR", "-CALL_PHONE");
        install("com.none", "Files", 30, "READ_EXTERNAL_STORAGE");
        install("com.kept", "Kept", 30, "CAMERA");
        install("com.bare", "Bare", 30);
        // Neither Bare nor com.android.camera shows in any count: the five counts add up to six,
        // which matches only the other six apps.
        install("com.android.camera", "Camera", 30, "CAMERA");
        Device.keep("com.kept");

        ListsActivity activity = open();

        assertEquals(5, ((TabLayout) activity.findViewById(R.id.tlApp)).getTabCount());
        String[] names = {"Dialer", "Photo", "Diary", "Files", "Kept"};
        int[] levels = {3, 2, 1, 0, 7};
        String[] counts = {"2", "1", "1", "1", "1"};
        for (int i = 0; i < 5; i++) {
            assertEquals("tab " + i, counts[i], count(activity, i));
            RecyclerView list = tab(activity, levels[i]);
            assertNotNull("tab " + i, rowWithText(list, R.id.tvAppName, names[i]));
            // The first row of every tab must have its icon drawable loaded.
            assertNotNull(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.ivAppIcon)).getDrawable());
        }

        // Back stores the high-risk count, here 2 from Dialer and Texter, under RiskValue, then
        // finishes.
        activity.onBackPressed();
        assertEquals(2, prefs().getValue("RiskValue", -1));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void rowOpensDetailByTargetSdkAndItsResultReloadsTheTabs() {
        // Both apps hold only CAMERA, so both land on the medium tab. count(activity, 1) selects
        // that tab before its list is read.
        install("com.old", "Old", 22, "CAMERA");
        install("com.modern", "Modern", 30, "CAMERA");
        ListsActivity activity = open();
        count(activity, 1);
        RecyclerView medium = tab(activity, 2);
        ShadowActivity shadow = shadowOf(activity);

        // Target SDK 22 opens DetailManualActivity and 30 opens DetailActivity. Both are started
        // for a result and carry the package extra.
        rowWithText(medium, R.id.tvAppName, "Old").performClick();
        ShadowActivity.IntentForResult manual = shadow.getNextStartedActivityForResult();
        assertEquals(DetailManualActivity.class.getName(), manual.intent.getComponent().getClassName());
        assertEquals("com.old", manual.intent.getStringExtra("PACKAGE_NAME"));

        rowWithText(medium, R.id.tvAppName, "Modern").performClick();
        ShadowActivity.IntentForResult detail = shadow.getNextStartedActivityForResult();
        assertEquals(DetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("com.modern", detail.intent.getStringExtra("PACKAGE_NAME"));

        // KEEP_APPS changes without the screen knowing, so only the OK result can trigger the
        // reload. After it, Modern leaves the medium tab and appears under the kept tab.
        Device.keep("com.modern");
        shadow.receiveResult(detail.intent, Activity.RESULT_OK, new Intent());
        idle();

        assertEquals("1", count(activity, 1));
        assertEquals("1", count(activity, 4));
        assertNotNull(rowWithText(tab(activity, 7), R.id.tvAppName, "Modern"));
    }
}
