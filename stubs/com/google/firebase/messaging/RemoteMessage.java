// Stand-in for Firebase Cloud Messaging, which is not available at a usable version here: a push
// message with its data map and optional notification part, built directly (e.g. by a test).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * The SDK builds messages from a Bundle or RemoteMessage.Builder; these Map constructors exist
     * only here.
     */
    public RemoteMessage(Map<String, String> data) {
        this(data, null);
    }

    /** A null body means the message carries no notification part. */
    public RemoteMessage(Map<String, String> data, String notificationBody) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
