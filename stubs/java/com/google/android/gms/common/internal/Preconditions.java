// Stand-in for Google Play services' precondition helpers.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class Preconditions {
    /** Checks that the value is not null and returns it. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** Checks that the string is not empty and returns it. */
    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Throws IllegalArgumentException with the message if the condition is false. */
    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** Checks that the value is not null, with the given message, and returns it. */
    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
