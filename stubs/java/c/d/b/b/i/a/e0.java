// Stand-in for Google Mobile Ads' flag definitions.
package c.d.b.b.i.a;

import android.content.Context;

public class e0 {
    /** Whether initialization runs through the ad service: off, there is none. */
    public static final Boolean G2 = Boolean.FALSE;

    /** Loads the flags. */
    public static void a(Context context) {
    }
}
