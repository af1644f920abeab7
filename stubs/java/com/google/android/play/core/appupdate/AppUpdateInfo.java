// Stand-in for Play Core's AppUpdateInfo: here, no update is ever available.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {
    /** Update availability: 1 UPDATE_NOT_AVAILABLE, 2 UPDATE_AVAILABLE. */
    private final int availability;

    public AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    /** The intent that starts an update of this kind, or null if there is none. */
    public PendingIntent updateIntentFor(AppUpdateOptions options) {
        // Always null here, so no update flow can start; the library returns the matching intent
        // when that update type is allowed.
        return null;
    }
}
