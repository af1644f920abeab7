// Stand-in for Play Billing's internal logger.
package c.d.b.b.i.m;

import android.util.Log;

public final class a_2 {
    /** Logs a warning. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
