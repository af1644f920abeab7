// Stand-in for Google Play services' precondition helpers (and the status-to-exception helper).
package b.a0;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

public final class t {
    /** Checks that the value is not null and returns it. */
    public static <T> T l(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** Checks that the string is not empty and returns it. */
    public static String g(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Throws IllegalArgumentException with the message if the condition is false. */
    public static void d(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** Checks that the value is not null, with the given message, and returns it. */
    public static <T> T j(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    /** Turns a failed status into an ApiException. */
    public static c.d.b.b.f.n.b_2 G(Status status) {
        return new c.d.b.b.f.n.b_2(status);
    }
}
