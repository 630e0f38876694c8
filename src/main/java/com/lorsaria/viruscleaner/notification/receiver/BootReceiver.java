package com.lorsaria.viruscleaner.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaria.viruscleaner.notification.service.NotificationService;

/**
 * Boot-time hook; all handling is delegated to handleBoot.
 */
public class BootReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        handleBoot(context);


    }

    private void handleBoot(Context context) {
        // Alarms do not survive a reboot: starting the service sets the daily reminder again.
        context.startService(new Intent(context, NotificationService.class));
    }

}
