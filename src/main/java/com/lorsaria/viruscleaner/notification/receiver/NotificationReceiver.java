/*
 * Posts the daily reminder notification when its broadcast arrives, or defers it until
 * connectivity returns. When online it shows the notification at once and drops any pending
 * ConnectionReceiver. When offline it registers one ConnectionReceiver for connectivity and Wi-Fi
 * state changes; that receiver posts the notification later and clears the shared static field.
 */
package com.lorsaria.viruscleaner.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

public class NotificationReceiver extends BroadcastReceiver {
    String channelId = null;

    /**
     * Connection receiver
     *
     */
    public static ConnectionReceiver connectionReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (((BaseApplication) context.getApplicationContext()).isNetworkConnected()) {
            channelId = context.getPackageName() + "ANDROID";
            Intent notificationIntent = AndroidUtils.createSplashIntent(context);
            String title = context.getResources().getString(R.string.app_name);
            String description = context.getResources().getString(R.string.notification_description);
            AndroidUtils.showNotification(context, channelId, ((BaseApplication) context.getApplicationContext()).generateUniqueId(), title, description, notificationIntent);

            // A listener left over from an earlier offline broadcast would post a second
            // notification on the next connectivity change, so it is unregistered here.
            if (connectionReceiver != null) {
                context.getApplicationContext().unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
            }


        } else {

            // The field is static because each broadcast gets a new instance of this receiver, so
            // the null check keeps at most one listener until it fires.
            if (connectionReceiver == null) {
                connectionReceiver = new ConnectionReceiver();
                final IntentFilter intentFilter = new IntentFilter();
                // Both actions are listened for, so either a general connectivity change or a
                // Wi-Fi state change can trigger the check.
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                context.getApplicationContext().registerReceiver(connectionReceiver, intentFilter);
            }

        }

    }


}
