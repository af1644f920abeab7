// Stand-in for Google Mobile Ads' InitializationStatus.
package c.d.b.b.a.x;

public interface b_2 {
}
