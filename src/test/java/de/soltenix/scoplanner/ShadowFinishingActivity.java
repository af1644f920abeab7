/*
 * Robolectric shadow for Activity: recreate() hands over to ShadowActivity's relaunch only while
 * the activity is not finishing, and does nothing for one that has called finish().
 */
package de.soltenix.scoplanner;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Android relaunches an activity on recreate() only while it is resumed, so an activity that
 * finished in onCreate is not relaunched; Robolectric's shadow relaunches it anyway.
 */
@Implements(Activity.class)
public class ShadowFinishingActivity extends ShadowActivity {
    /**
     * Robolectric injects the activity that this shadow stands behind.
     */
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void recreate() {
        if (!activity.isFinishing()) {
            super.recreate();
        }
    }
}
