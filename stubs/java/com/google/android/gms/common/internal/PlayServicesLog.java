// Stand-in for the logging helpers of Google Play services' libraries (ads, app indexing).
package com.google.android.gms.common.internal;

import android.util.Log;

public final class PlayServicesLog {
    private static final String TAG = "PlayServices";

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void w(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    /** Whether messages of this log level are logged. */
    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
}
