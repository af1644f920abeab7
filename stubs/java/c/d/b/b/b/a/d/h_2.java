// Stand-in for Google Sign-In's switch map from sign-in mode to intent kind.
package c.d.b.b.b.a.d;

public final class h_2 {
    /** Index mode - 1: 1 fallback intent, 2 normal intent, 3 no implementation. */
    public static final int[] a = {1, 2, 3};
}
