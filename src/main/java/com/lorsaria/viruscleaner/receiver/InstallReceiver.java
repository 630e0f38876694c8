/*
 * Reacts to a package being added by scheduling a one-shot broadcast to ShowNotification 30
 * minutes later. The broadcast carries the package name and a fresh id. Broadcasts with another
 * action or no data are ignored, and so is one that names this app's own package.
 */
package com.lorsaria.viruscleaner.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaria.viruscleaner.notification.service.ShowNotification;
import com.lorsaria.viruscleaner.utils.AndroidUtils;

public class InstallReceiver extends BroadcastReceiver {
    private final int delayMillis = 30 * 60 * 1000;  //30 minutes

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || intent.getData() == null ||
                !intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            return;
        }
        // For a package: URI the scheme-specific part is the package name; for example,
        // package:com.example.app gives com.example.app.
        final String packageName = intent.getData().getEncodedSchemeSpecificPart();
        // Skips this app's own install or update, so it never reports on itself.
        if (packageName.equalsIgnoreCase(context.getPackageName())) {
            return;
        }

        int uniqueId = AndroidUtils.newUniqueId();
        final Intent showNotificationIntent = new Intent(context, ShowNotification.class);
        showNotificationIntent.putExtra("PACKAGE_NAME", packageName);
        showNotificationIntent.putExtra("UNIQUE_ID", uniqueId);

        PendingIntent broadcast = PendingIntent.getBroadcast(context, uniqueId, showNotificationIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Cancelling first drops any alarm with a matching PendingIntent. RTC_WAKEUP then
            // fires at now plus 1,800,000 ms, waking the device if it is asleep.
            alarmManager.cancel(broadcast);
            alarmManager.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + delayMillis), broadcast);
        }
    }
}
