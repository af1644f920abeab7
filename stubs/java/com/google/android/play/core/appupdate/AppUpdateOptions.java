// Stand-in for Play Core's AppUpdateOptions.
package com.google.android.play.core.appupdate;

public class AppUpdateOptions {
    private AppUpdateOptions() {
    }

    /** Options for an update of the given type (0 flexible, 1 immediate). */
    public static AppUpdateOptions defaultOptions(int updateType) {
        // Ignores updateType; the library's options keep it and report it from appUpdateType().
        return new AppUpdateOptions();
    }
}
