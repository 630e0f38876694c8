/*
 * Listens for battery-change broadcasts while the service is alive. From each one it works out a
 * charge percentage, a temperature string and a charging-source label, and asks the text-to-speech
 * service to announce a full battery. The receiver is registered in onCreate and unregistered in
 * onDestroy, so fields update only between those two calls. A preference flag is cleared just
 * before the announcement, which limits it to once until that flag is set true again.
 */
package com.lorsaria.viruscleaner.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;

public class BatteryService extends Service {

    /**
     * Assigned the newest service in onCreate and never cleared in this class.
     */
    private static BatteryService instance;
    /**
     * Percentage from 0 to 100, or -1 when the level or scale extra is missing or invalid.
     */
    int batteryLevel;


    public String temperature;
    public String chargeStatus;
    AppPref prefs;

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Refetched on each broadcast, so the receiver also works with the context it is
            // handed.
            prefs = AppPref.getInstance(context);
            int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            batteryLevel = -1;
            if (rawlevel >= 0 && scale > 0) {
                // Integer division truncates: rawlevel 45 with scale 50 gives 4500 / 50 = 90, and
                // 199 of 200 gives 99, not 100.
                batteryLevel = (rawlevel * 100) / scale;
            }
            // reported in tenths of a degree
            float temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // A reading of 315 becomes "31.5"; a missing extra falls back to 0 and gives "0.0".
            temperature = String.valueOf(temp / 10.0f);
            // Names the charging source that the full-battery check below asks for; other sources name none.
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            chargeStatus = plugged == BatteryManager.BATTERY_PLUGGED_USB ? getString(R.string.status_charging_over_usb)
                    : plugged == BatteryManager.BATTERY_PLUGGED_AC ? getString(R.string.status_charge_over_plugged) : null;

            if (batteryLevel == 100) {
                // Announces only when the charge-complete feature flag is on and the source is USB
                // or AC. The posted flag must also still be true, and both flags default to true
                // when never stored.
                if (prefs.getValue(getString(R.string.shared_charge_complete_screen_on_off_flag), true) && !TextUtils.isEmpty(chargeStatus) && (chargeStatus.equals(getString(R.string.status_charging_over_usb)) || chargeStatus.equals(getString(R.string.status_charge_over_plugged))) && prefs.getValue(getString(R.string.shared_is_notification_posted_for_full_charge), true)) {
                    // Cleared before announcing, so later 100% broadcasts while still plugged in
                    // do not repeat the speech.
                    prefs.setValue(getString(R.string.shared_is_notification_posted_for_full_charge), false);
                    announceText(context, getString(R.string.alert_battery_full));
                }
            }
        }
    };

    private void announceText(Context context, String text) {

        speakText(text);
    }

    private void speakText(String text) {
        Intent intent = new Intent();
        // Hands the text to ServiceTextToSpeech as a started-service extra, keyed by the
        // speechText string resource.
        intent.setClass(this, ServiceTextToSpeech.class);
        intent.putExtra(getString(R.string.speechText), text);
        getApplicationContext().startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that cannot be bound.
        return null;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        prefs = AppPref.getInstance(this);
        this.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
