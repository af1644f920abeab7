// Stand-in for Firebase Cloud Messaging's RemoteMessage, read from the message Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    /** The message extras: "from", the data pairs, and "gcm.notification.body" if it has a notification. */
    private final Bundle bundle;

    public RemoteMessage(Bundle extras) {
        this.bundle = extras;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data payload: every String extra except "from" and the "google."/"gcm." keys. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            // Keeps "message_type" and "collapse_key" extras, which Firebase's getData leaves out.
            if (value != null && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, value);
            }
        }
        return data;
    }

    /** The notification payload, or null if there is none. */
    public Notification getNotification() {
        // Needs a body here; Firebase also counts notifications without one.
        String body = bundle.getString("gcm.notification.body");
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        private final String body;

        public Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
