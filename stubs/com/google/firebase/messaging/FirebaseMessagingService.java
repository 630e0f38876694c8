// Stand-in for Firebase Cloud Messaging, which is not available at a usable version here: a plain
// Service with the two callbacks the app overrides. No push connection exists, so nothing calls
// them except a test.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null here; the real service returns its own binder.
        return null;
    }
}
