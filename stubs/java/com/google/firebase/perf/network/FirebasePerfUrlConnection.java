// Stand-in for Firebase Performance's URL connection wrapper: measures nothing.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    /** Returns the connection it is given. */
    public static Object instrument(Object connection) {
        // Unwrapped; Firebase returns an instrumented wrapper.
        return connection;
    }
}
