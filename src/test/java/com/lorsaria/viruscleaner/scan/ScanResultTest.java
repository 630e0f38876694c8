/*
 * Tests the scan result screen and the home screen's risk count. ScanResultMainActivity takes
 * three figures from extras keyed by the data1, data2 and data3 string resources: the risk count,
 * the app count and the junk bytes. It shows them, stores the risk count in AppPref under
 * "RiskValue", tints the USB and unknown-source icons from their settings and starts one screen
 * per row. MainActivity shows that stored count when the scan it started returns. The local
 * click() pairs each tap with the intent it started.
 */
package com.lorsaria.viruscleaner.scan;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.TestDevice;
import com.lorsaria.viruscleaner.activities.DetailUsbAndUnknowActivity;
import com.lorsaria.viruscleaner.activities.JunkCleanerActivity;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.activities.PowerBoosterActivity;
import com.lorsaria.viruscleaner.activities.ScanResultMainActivity;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.screens.list.ListsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lorsaria.viruscleaner.TestDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resultShowsFiguresTintsSettingsRowsOpensScreensAndHomeShowsRiskCount() {
        // Clearing AppPref first keeps a RiskValue from an earlier run out of the result.
        AppPref.getInstance(app).clear();
        ContentResolver resolver = app.getContentResolver();
        // With ADB on and unknown sources off, the USB icon must take the high tint and the
        // unknown icon the low tint.
        Settings.Secure.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(resolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestDevice.waitMs(1000);
        TestDevice.click(main, R.id.ivScan);
        // This intent is kept so that the scan's return can be delivered to MainActivity at the
        // end of the test.
        Intent scan = shadowOf(main).getNextStartedActivity();

        Intent figures = new Intent(app, ScanResultMainActivity.class)
                .putExtra(app.getString(R.string.data1_string), 3)
                .putExtra(app.getString(R.string.data2_string), 7)
                .putExtra(app.getString(R.string.data3_string), 1536L);
        ScanResultMainActivity result = Robolectric.buildActivity(ScanResultMainActivity.class, figures).setup().get();

        assertEquals("3", text(result, R.id.tvRiskCount));
        // 1536 bytes / 1024 = 1.5, shown with two decimals and the KB unit.
        assertEquals("1.50 KB", text(result, R.id.tvJunkSize));
        assertEquals("7 Apps", text(result, R.id.tvPowerboosterCount));
        // The screen has written the risk count 3 to AppPref, which is what the home screen later
        // reads.
        assertEquals(3, AppPref.getInstance(app).getValue("RiskValue", -1));
        // The expected filters come from tint(): the color resource combined with SRC_ATOP.
        assertEquals(tint(R.color.color_high), ((ImageView) result.findViewById(R.id.ivUsb)).getColorFilter());
        assertEquals(tint(R.color.color_low), ((ImageView) result.findViewById(R.id.ivUnknown)).getColorFilter());

        assertEquals(ListsActivity.class.getName(), click(result, R.id.llAppList).getComponent().getClassName());
        Intent usb = click(result, R.id.llUsb);
        assertEquals(DetailUsbAndUnknowActivity.class.getName(), usb.getComponent().getClassName());
        assertTrue(usb.getBooleanExtra("isUsb", false));
        // Each getBooleanExtra default is the opposite of the expected value, so a missing extra
        // fails the assertion.
        assertFalse(click(result, R.id.llUnknown).getBooleanExtra("isUsb", true));
        assertEquals(JunkCleanerActivity.class.getName(), click(result, R.id.llJunk).getComponent().getClassName());
        assertEquals(PowerBoosterActivity.class.getName(),
                click(result, R.id.llPowerBooster).getComponent().getClassName());

        // Delivering the scan's result to MainActivity makes it read RiskValue 3 and show it with
        // the privacy-issue suffix.
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals("3 " + app.getString(R.string.apps_having_privacy_issue), text(main, R.id.tvRiskCount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvRiskCount).getVisibility());
    }

    @Test
    public void returnsFromDetailAndListRereadSettingAndStoredRiskCount() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        // Only the risk figure is passed, here 4, so the later "2" can only come from AppPref.
        ScanResultMainActivity result = Robolectric.buildActivity(ScanResultMainActivity.class,
                new Intent(app, ScanResultMainActivity.class).putExtra(app.getString(R.string.data1_string), 4)).setup().get();

        Intent usb = click(result, R.id.llUsb);
        // ADB is switched off before the return from the USB screen. The low tint then proves the
        // setting was reread.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        shadowOf(result).receiveResult(usb, Activity.RESULT_CANCELED, null);
        assertEquals(tint(R.color.color_low), ((ImageView) result.findViewById(R.id.ivUsb)).getColorFilter());

        Intent list = click(result, R.id.llAppList);
        // The test writes the value itself in place of the list screen. The screen then shows 2
        // from AppPref instead of the extra's 4.
        AppPref.getInstance(app).setValue("RiskValue", 2); // what the list stores on its way back
        shadowOf(result).receiveResult(list, Activity.RESULT_CANCELED, null);
        assertEquals("2", text(result, R.id.tvRiskCount));
    }

    @Test
    public void homeHidesRiskCountUntilAScanStoredOne() {
        AppPref.getInstance(app).clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With AppPref cleared, no RiskValue exists, so both the count and its icon stay GONE.
        assertEquals(View.GONE, main.findViewById(R.id.tvRiskCount).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ivRisk).getVisibility());
    }

    private PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(app.getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    /** Clicks as the user does and returns the activity that the click started. */
    private static Intent click(Activity activity, int id) {
        TestDevice.click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }
}
