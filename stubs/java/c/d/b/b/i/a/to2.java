// Stand-in for Google Mobile Ads' initialization status when the SDK's initialization is unavailable.
package c.d.b.b.i.a;

import c.d.b.b.a.x.b_2;

public class to2 implements b_2 {
    public to2(oo2 settings) {
    }
}
