// Stand-in for Google Mobile Ads' RewardedAd: no ad service runs here, so it never loads.
package c.d.b.b.a.d0;

import android.content.Context;

import c.d.b.b.a.e_2;
import c.d.b.b.a.l;
import c.d.b.b.i.a.cj;

public class a_2 {
    public final cj a = new cj();

    public a_2(Context context, String adUnitId) {
    }

    /** Reports a load error to the callback; nothing is loaded. */
    public void a(e_2 request, c_2 callback) {
        callback.a(new l("No ad service available"));
    }
}
