/*
 * Checks the app's notifications under Robolectric. It covers the daily reminder that starting the
 * dashboard or a boot broadcast schedules through NotificationService, and the delayed notice
 * about a newly installed app with a dangerous permission. It also covers notifications built from
 * push messages. Alarms are fired by hand through ShadowAlarmManager, and each posted notification
 * is checked through the intent held by its content PendingIntent.
 */
package com.lorsaria.viruscleaner.notifications;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.activities.MainActivity;
import com.lorsaria.viruscleaner.activities.SplashActivity;
import com.lorsaria.viruscleaner.notification.push.service.FCMIntentService;
import com.lorsaria.viruscleaner.notification.receiver.NotificationReceiver;
import com.lorsaria.viruscleaner.notification.service.NotificationService;
import com.lorsaria.viruscleaner.receiver.InstallReceiver;
import com.lorsaria.viruscleaner.screens.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lorsaria.viruscleaner.TestDevice.appPackage;
import static com.lorsaria.viruscleaner.TestDevice.definePermission;
import static com.lorsaria.viruscleaner.TestDevice.idle;
import static com.lorsaria.viruscleaner.TestDevice.packages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * JUnit creates a new instance for each test, so these handles belong to that test's
     * application and its shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);
    private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Test
    public void dailyReminderIsPostedOnlineOrOnceTheNetworkIsBack() {
        // Starting the dashboard is what requests NotificationService, and startReminderService
        // then consumes that pending start.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = startReminderService();
        // The alarm must repeat once a day and deliver to NotificationReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // The network is connected by default, so this first firing must post the reminder at
        // once.
        fire();
        Notification reminder = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_description), shadowOf(reminder).getContentText());
        assertEquals(SplashActivity.class.getName(), opens(reminder).getComponent().getClassName());

        // cancelAll empties the list, so the counts that follow see only what is posted after this
        // point.
        manager.cancelAll();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // While offline the firing posts nothing; the connectivity broadcast sent once the network
        // returns must post the reminder that was held back.
        fire();
        assertEquals(0, notifications.size());
        // The network info describes a connected Wi-Fi network with subtype 0 that is marked
        // available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(1, notifications.size());
        assertEquals(app.getString(R.string.app_name), shadowOf(notifications.getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void bootSetsTheDailyReminderAgain() {
        // No alarm exists before boot, so the alarm found afterwards must come from the boot
        // broadcast.
        assertNull(alarms.peekNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        ShadowAlarmManager.ScheduledAlarm alarm = startReminderService();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }

    @Test
    public void newAppIsScoredAndItsNotificationOpensDetailThatGoesBackHome() throws Exception {
        // The app is installed with CAMERA granted and defined as dangerous; the expected message
        // below pairs the label with the medium_risk string.
        install("com.example.camera", "Snap Cam", Manifest.permission.CAMERA);
        long now = System.currentTimeMillis();
        // Robolectric registers manifest receivers by action alone, so a broadcast with data never
        // reaches them: it goes to the receiver that the manifest's filter (scheme package) resolves.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.camera"));
        // The receiver's class name is taken from the resolved manifest entry, and the receiver is
        // then built and called directly.
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(added, 0).get(0);
        ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, added);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger must be at least 30 minutes after the broadcast: 30 * 60 * 1000 gives
        // 1,800,000 ms on top of the time taken just before.
        assertTrue(alarm.getTriggerAtMs() >= now + 30 * 60 * 1000);
        fire();

        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_installed_notification_message, "Snap Cam", app.getString(R.string.medium_risk)),
                shadowOf(posted).getContentText());
        Intent tap = opens(posted);
        assertEquals(DetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.example.camera", tap.getStringExtra("PACKAGE_NAME"));
        // The extras name the package and mark the launch source, and with them set back opens the
        // dashboard and finishes the detail screen.
        assertTrue(tap.getBooleanExtra("LAUNCHED_FROM_INSTALL_NOTIFICATION", false));

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, tap).setup().get();
        // idle lets the work queued while the detail screen starts finish before back is pressed.
        idle();
        detail.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensSplash() {
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // The manifest must route the messaging-event action within this package to
        // FCMIntentService.
        assertEquals(FCMIntentService.class.getName(), handlers.get(0).serviceInfo.name);

        Map<String, String> data = new HashMap<>();
        data.put("id", "7");
        data.put("description", "Three apps need a look");
        // create() runs the service's onCreate, and the message is then handed over directly with
        // a title and a data map.
        Robolectric.buildService(FCMIntentService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, "Weekly check"));

        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Weekly check", shadowOf(posted).getContentTitle());
        assertEquals("Three apps need a look", shadowOf(posted).getContentText());
        assertEquals(SplashActivity.class.getName(), opens(posted).getComponent().getClassName());
    }

    @Test
    public void ownInstallAndPushWithoutNotificationPartPostNothing() {
        // The package in the broadcast data is the app itself, so no alarm may be set for it.
        new InstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        assertNull(alarms.peekNextScheduledAlarm());

        Map<String, String> data = new HashMap<>();
        data.put("id", "not a number");
        data.put("description", "Data only");
        // This message has no title, and its id is not a number; the service must post nothing for
        // it.
        Robolectric.buildService(FCMIntentService.class).create().get().onMessageReceived(new RemoteMessage(data));
        assertEquals(0, notifications.size());
    }

    /** Runs the NotificationService start that the app just asked for and returns the alarm it set. */
    private ShadowAlarmManager.ScheduledAlarm startReminderService() {
        // getNextStartedService consumes the recorded start and fails the name check if the app
        // requested a different service.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
        // The service is started with flags 0 and start id 1, and it sets the alarm while handling
        // this command.
        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        return alarms.peekNextScheduledAlarm();
    }

    private void fire() {
        // The alarm's PendingIntent is fired, and idle then runs the receiver it reaches.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
    }

    private static Intent opens(Notification notification) {
        // getSavedIntent returns the intent wrapped in the notification's content PendingIntent,
        // that is, the intent a tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Installs an app, without a launcher activity, that was granted the dangerous permission. */
    private void install(String packageName, String label, String permission) {
        // The permission is defined after the install so that a lookup of its protection level
        // reports it as dangerous.
        packages().installPackage(appPackage(packageName, label, permission));
        definePermission(permission, PermissionInfo.PROTECTION_DANGEROUS);
    }
}
