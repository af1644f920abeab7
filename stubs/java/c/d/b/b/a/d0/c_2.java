// Stand-in for Google Mobile Ads' RewardedAdLoadCallback.
package c.d.b.b.a.d0;

import c.d.b.b.a.l;

public abstract class c_2 {
    /** The ad failed to load. */
    public void a(l loadAdError) {
    }

    /** The ad loaded (never happens here). */
    public void b() {
    }
}
