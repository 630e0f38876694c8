/*
 * Runs as a sticky started service that schedules a repeating daily alarm at 9:00, which
 * broadcasts to NotificationReceiver. Each start command recomputes the first trigger time and
 * calls setRepeating again. The PendingIntent has the same request code and intent every time, so
 * the new alarm replaces the earlier one instead of adding another. onCreate registers a
 * NotificationReceiver on the service and onDestroy unregisters it.
 */
package com.lorsaria.viruscleaner.notification.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lorsaria.viruscleaner.notification.receiver.NotificationReceiver;

import java.util.Calendar;

public class NotificationService extends Service {
    private BroadcastReceiver receiver;

    AlarmManager alarmManager;

    @Override
    public void onCreate() {
        super.onCreate();

        /**
         * Called when service is being created
         */
        registerNotificationReceiver();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        /**
         * Called when service is being destroyed
         */
        unregisterReceiver(receiver);

    }

    /**
     * @param intent  intent
     * @param flags   flags
     * @param startId startId
     * @return service sticky int
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Runs on every start, including the start from BootReceiver after a reboot and sticky
        // restarts, so the alarm is scheduled again each time.
        scheduleDailyAlarm();

        /**
         * Called when service is started
         */
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * schedule a daily alaram
     */
    private void scheduleDailyAlarm() {

        Intent alarmIntent = new Intent(this, NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = getTargetTime();


        Calendar now = Calendar.getInstance();
        long targetTime = calendar.getTimeInMillis();

        // If 9:00 today has passed, the first trigger moves to 9:00 tomorrow. For example, a start
        // at 14:30 gives tomorrow 9:00, and a start at 8:15 gives today 9:00.
        if (targetTime < now.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 1);
            targetTime = calendar.getTimeInMillis();
        }


        // RTC does not wake the device, so a trigger that falls during sleep is delivered when the
        // device next wakes.
        alarmManager.setRepeating(AlarmManager.RTC, targetTime, AlarmManager.INTERVAL_DAY, pendingIntent);


    }


    /**
     * @return calander
     */
    private Calendar getTargetTime() {
        Calendar calendar = Calendar.getInstance();
        // 9:00 in the morning of the current day. Milliseconds keep their current value.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    /**
     * Register notification receiver
     */
    private void registerNotificationReceiver() {
        receiver = new NotificationReceiver();
        final IntentFilter intentFilter = new IntentFilter();

        this.registerReceiver(receiver, intentFilter);
    }


}
