/*
 * Shows the app's notification once the network comes back, then removes itself.
 * NotificationReceiver registers an instance on the application context when a scheduled reminder
 * fires while offline. The first broadcast that finds the network connected posts the
 * notification, unregisters this receiver and clears NotificationReceiver's static reference, so a
 * later offline reminder can register a new listener.
 */
package com.lorsaria.viruscleaner.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

public class ConnectionReceiver extends BroadcastReceiver {
    String channelId = null;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        // Broadcasts that arrive while still offline do nothing, so the receiver stays registered
        // and waits for the next change.
        if (((BaseApplication) context.getApplicationContext()).isNetworkConnected()) {

            channelId = context.getPackageName() + "ANDROID";
            Intent notificationIntent = AndroidUtils.createSplashIntent(context);
            String title = context.getResources().getString(R.string.app_name);
            String description = context.getResources().getString(R.string.notification_description);
            AndroidUtils.showNotification(context, channelId, ((BaseApplication) context.getApplicationContext()).generateUniqueId(), title, description, notificationIntent);
            context.getApplicationContext().unregisterReceiver(this);
            NotificationReceiver.connectionReceiver = null;

        }


    }


}
