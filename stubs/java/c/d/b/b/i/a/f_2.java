// Stand-in for Google Mobile Ads' request configuration parcel.
package c.d.b.b.i.a;

import c.d.b.b.a.p;

public class f_2 {
    public f_2(p configuration) {
    }
}
