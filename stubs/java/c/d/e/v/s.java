// Stand-in for Firebase Cloud Messaging's RemoteMessage, read from the message Bundle.
package c.d.e.v;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class s {
    /** The message extras: "from", the data pairs, and "gcm.notification.body" if it has a notification. */
    public final Bundle b_4;

    public s(Bundle extras) {
        this.b_4 = extras;
    }

    /** The data payload: every String extra except "from" and the "google."/"gcm." keys. */
    public Map<String, String> S0() {
        Map<String, String> data = new HashMap<>();
        for (String key : b_4.keySet()) {
            String value = b_4.getString(key);
            if (value != null && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, value);
            }
        }
        return data;
    }

    /** The notification payload, or null if there is none. */
    public Notification T0() {
        String body = b_4.getString("gcm.notification.body");
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        /** The body text. */
        public final String a;

        public Notification(String body) {
            this.a = body;
        }
    }
}
