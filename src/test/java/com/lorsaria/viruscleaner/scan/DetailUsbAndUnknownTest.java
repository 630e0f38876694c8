/*
 * Tests DetailUsbAndUnknowActivity in its two modes, chosen by the boolean "isUsb" extra. True
 * reports the USB debugging setting (ADB_ENABLED) and false reports the unknown-sources setting
 * (INSTALL_NON_MARKET_APPS). Each test writes the setting into Robolectric's settings store before
 * open(), then checks the name and message texts, the visibility of the open-setting button and
 * the settings screen that the button starts for a result. Delivering that result with
 * receiveResult makes the activity read the setting again.
 */
package com.lorsaria.viruscleaner.scan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.DetailUsbAndUnknowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.lorsaria.viruscleaner.TestDevice.click;
import static com.lorsaria.viruscleaner.TestDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailUsbAndUnknownTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private DetailUsbAndUnknowActivity open(boolean isUsb) {
        Intent intent = new Intent(app, DetailUsbAndUnknowActivity.class).putExtra("isUsb", isUsb);
        // setup() takes the activity through create, start and resume, so the setting has already
        // been read when the test checks the texts.
        return Robolectric.buildActivity(DetailUsbAndUnknowActivity.class, intent).setup().get();
    }

    @Test
    public void usbDebuggingOnShowsWarningAndOpensDeveloperOptions() {
        // ADB is turned on before opening, so the activity starts in its warning state with the
        // button shown.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        DetailUsbAndUnknowActivity detail = open(true);

        assertEquals(app.getString(R.string.usb_debugging_enabled), text(detail, R.id.tvName));
        assertEquals(app.getString(R.string.message_usb), text(detail, R.id.tvMessage));
        click(detail, R.id.tvOpenSetting);

        ShadowActivity.IntentForResult settings = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, settings.intent.getAction());
        // The screen is started for a result with request code 100. The returned result is what
        // triggers the reread checked in the next test.
        assertEquals(100, settings.requestCode);
    }

    @Test
    public void settingOffHidesButtonAndReturnFromSettingsRereadsIt() {
        // No ADB value is written in this test, so the USB mode starts with the setting off: the
        // disabled message shows and the button is GONE.
        DetailUsbAndUnknowActivity usb = open(true);
        assertEquals(app.getString(R.string.message_usb_desable), text(usb, R.id.tvMessage));
        assertEquals(View.GONE, usb.findViewById(R.id.tvOpenSetting).getVisibility());

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        DetailUsbAndUnknowActivity unknown = open(false);
        assertEquals(app.getString(R.string.unknown_sources_enabled), text(unknown, R.id.tvName));
        assertEquals(app.getString(R.string.message_unkonw), text(unknown, R.id.tvMessage));
        click(unknown, R.id.tvOpenSetting);
        ShadowActivity.IntentForResult security = shadowOf(unknown).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, security.intent.getAction());

        // The setting is switched off before the result is delivered. This shows that the message
        // comes from a fresh read and not from the value seen at start.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        // The result is RESULT_CANCELED, the code used for the return from the security screen
        // here. The activity rereads the setting even with that code.
        shadowOf(unknown).receiveResult(security.intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.message_unkonw_disable), text(unknown, R.id.tvMessage));
        assertEquals(View.GONE, unknown.findViewById(R.id.tvOpenSetting).getVisibility());
    }

    @Test
    public void noSettingsScreenGivesToastInBothModes() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException when nothing
        // resolves a started intent. No settings screens are registered, so the click reaches the
        // activity's not-found path.
        shadowOf(app).checkActivities(true);

        for (boolean isUsb : new boolean[]{true, false}) {
            // The toast record is reset so that each mode is judged by its own toast.
            ShadowToast.reset();
            DetailUsbAndUnknowActivity detail = open(isUsb);
            click(detail, R.id.tvOpenSetting);
            assertEquals("path not found", ShadowToast.getTextOfLatestToast());
            // Nothing is recorded as started, because the start threw before it was recorded.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }
}
