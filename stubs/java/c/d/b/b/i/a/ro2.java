// Stand-in for Google Mobile Ads' initialization task handed to the settings manager.
package c.d.b.b.i.a;

import android.content.Context;

public class ro2 {
    public ro2(oo2 settings, Context context) {
    }
}
