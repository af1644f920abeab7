// Stand-in for Play Core's app update component and its cached instance.
package com.google.android.play.core.appupdate;

public class AppUpdateComponent {
    /** The cached component. */
    public static AppUpdateComponent instance;

    public final AppUpdateModule module;

    public AppUpdateComponent(AppUpdateModule module) {
        this.module = module;
    }

    /** Checks that a component was provided. */
    public static void checkBuilderRequirement(Object value, Class<?> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
