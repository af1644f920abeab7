// Stand-in for Google Mobile Ads' mediation loader: loads nothing.
package c.d.b.b.i.a;

import android.content.Context;

public class ib {
    public static ib b;

    public void a(Context context, String appId) {
    }
}
