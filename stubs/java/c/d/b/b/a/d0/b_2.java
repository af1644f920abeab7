// Stand-in for Google Mobile Ads' RewardedAdCallback.
package c.d.b.b.a.d0;

public abstract class b_2 {
}
