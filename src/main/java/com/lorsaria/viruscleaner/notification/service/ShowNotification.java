/*
 * Receives the delayed broadcast that InstallReceiver schedules after a package is installed, and
 * posts a notification naming the app and its risk level. It reads the package name and id from
 * the intent extras and scans that package's permissions to get a risk label. It then builds a
 * notification whose tap opens the detail screen for that package. The same id serves as the
 * PendingIntent request code and the notification id, so each install gets its own notification
 * rather than replacing another's.
 */
package com.lorsaria.viruscleaner.notification.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.PermissionScanner;

public class ShowNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String packageName = null;
        int uniqueId = 0;
        if (intent.hasExtra("PACKAGE_NAME")) {
            packageName = intent.getStringExtra("PACKAGE_NAME");
            uniqueId = intent.getIntExtra("UNIQUE_ID", 0);
        }

        // Stops when the PACKAGE_NAME extra is absent or empty. If the name is present but
        // UNIQUE_ID is missing, the id falls back to 0.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        final String appName = AndroidUtils.getAppLabel(context.getPackageManager(), packageName);
        // The progress value from the permission scan is what chooses the risk label placed in the
        // message.
        final String riskLabel = AndroidUtils.getRiskLabel(context, new PermissionScanner().scanPackage(context.getPackageManager(), packageName).getProgress());
        final String message = String.format(context.getString(R.string.app_installed_notification_message), appName, riskLabel);
        final String title = context.getString(R.string.app_name);
        Intent detailIntent = createDetailIntent(context, packageName);
        showNotification(context, title, message, detailIntent, uniqueId);
    }

    private Intent createDetailIntent(Context context, String packageName) {
        Intent intent;
        // DetailActivity is used on API 23 and later, DetailBelow23Activity on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(context, DetailActivity.class);
        } else {
            intent = new Intent(context, DetailBelow23Activity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PACKAGE_NAME", packageName);
        intent.putExtra("LAUNCHED_FROM_INSTALL_NOTIFICATION", true);

        return intent;
    }

    private void showNotification(Context context, String title, String message, Intent detailIntent, int uniqueId) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_ONE_SHOT lets the tap intent be sent only once. The per-install request code keeps
        // each notification's PendingIntent separate, so their extras are not shared.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, uniqueId, detailIntent, PendingIntent.FLAG_ONE_SHOT);

        final NotificationCompat.Builder builder;
        int color = context.getResources().getColor(R.color.colorAccent);

        builder = new NotificationCompat.Builder(context);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setSmallIcon(R.drawable.ic_noti);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setColor(color);
        builder.setContentIntent(contentIntent);

        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(uniqueId, builder.build());
    }

}
