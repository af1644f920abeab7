// Stand-in for the Play services helper class the short names merge logging, task and cache helpers into.
package c.d.b.b.i.a;

import android.util.Log;

import c.d.b.b.p.f0;
import c.d.b.b.p.i_2;
import c.d.b.d.a.a.t;

public final class xj {
    private static final String TAG = "PlayServices";

    /** The cached app update component. */
    public static t c_4;

    public static void P3(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void m4(String message) {
        Log.i(TAG, message);
    }

    public static void Y3(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void U4(String message) {
        Log.w(TAG, message);
    }

    public static void f4(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    /** Whether messages of this log level are logged. */
    public static boolean i0(int level) {
        return Log.isLoggable(TAG, level);
    }

    /** A task that has completed with the result. */
    public static <T> i_2<T> W(T result) {
        f0<T> task = new f0<>();
        task.setResult(result);
        return task;
    }

    /** A task that has failed with the exception. */
    public static <T> i_2<T> V(Exception error) {
        f0<T> task = new f0<>();
        task.setException(error);
        return task;
    }

    /** Checks that a component was provided. */
    public static void e0(Object value, Class<?> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
