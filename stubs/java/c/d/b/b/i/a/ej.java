// Stand-in for Google Mobile Ads' wrapper around a RewardedAdCallback.
package c.d.b.b.i.a;

public class ej {
    public ej(c.d.b.b.a.d0.b_2 callback) {
    }
}
