// Stand-in for Google Mobile Ads' flag definitions.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdsFlags {
    /** Whether initialization runs through the ad service: off, there is none. */
    public static final Boolean INITIALIZATION_ENABLED = Boolean.FALSE;

    /** Loads the flags. */
    public static void load(Context context) {
    }
}
