// Stand-in for Google Play services' status-to-exception helper.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ApiExceptionUtil {
    /** Turns a failed status into an ApiException. */
    public static ApiException fromStatus(Status status) {
        return new ApiException(status);
    }
}
