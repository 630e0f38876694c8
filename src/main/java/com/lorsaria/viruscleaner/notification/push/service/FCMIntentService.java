/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications. onMessageReceived
 * reads the data payload and derives a notification id. showNotification then builds the tap
 * intent and posts the notification through AndroidUtils, unless the REMOVE_ADS_KEY preference is
 * set. Per-message values are kept in fields that each call overwrites.
 */
package com.lorsaria.viruscleaner.notification.push.service;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.lorsaria.viruscleaner.activities.SplashActivity;
import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.log.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {


    public int notificationId = 0;
    public long messageId;
    String pushTag = null;
    String action = "";


    private void showNotification(Map<String, String> data, RemoteMessage message) {
        // Messages without a notification part are dropped, so data-only payloads show nothing.
        if (message.getNotification() == null)
            return;

        String title = message.getNotification().getBody();

        // Opens the splash screen unless the launch flag says otherwise
        boolean isFirstLaunched = true;
        try {

            // If reading the flag fails because the application class cannot initialise, the
            // default of true keeps the splash screen as the target.
            isFirstLaunched = BaseApplication.isFirstLaunch;

        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError ex) {
            ex.printStackTrace();
        }


        String description = data.get("description");


        Intent splashIntent = null;

        if (isFirstLaunched) {
            splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
        }

        // When this is not the first launch, an empty Intent with no target is used.
        final Intent intent = splashIntent != null ? splashIntent : new Intent();
        if (!AppPref.getInstance(this).getValue(AppPref.REMOVE_ADS_KEY, false)) {
            AndroidUtils.showNotification(this, pushTag, notificationId, title,
                    description, intent);
        }


    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message == null)
            return;
        pushTag = getPackageName().concat("PUSH");


        Map<String, String> data = message.getData();
        action = data.get("action");


        try {
            // A missing or non-numeric id throws NumberFormatException and leaves messageId at its
            // previous value.
            messageId = Long.parseLong(data.get("id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            // Seconds since the epoch modulo Integer.MAX_VALUE; for example, a getTime() of
            // 5,000,123 ms gives 5000. Two messages within the same second share an id.
            notificationId = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            Random random = new Random();
            // Gives an id from 10 to 9008.
            notificationId = random.nextInt(8999) + 10;
        }

        showNotification(data, message);
    }


    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Logger.debug("NewToken", token);
    }


}
