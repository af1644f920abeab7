// Stand-in for Google Play services' Status: the outcome code of a call (0 or less is success).
package com.google.android.gms.common.api;

public final class Status {
    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Whether the call succeeded. */
    public boolean isSuccess() {
        return code <= 0;
    }

    @Override
    public String toString() {
        return "Status{code=" + code + ", message=" + message + "}";
    }
}
