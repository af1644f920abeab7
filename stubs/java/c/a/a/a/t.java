// Stand-in for Play Billing's fixed results.
package c.a.a.a;

public final class t {
    /** Developer error. */
    public static final e_2 f = new e_2(5);
    /** Service disconnected. */
    public static final e_2 k = new e_2(-1);
}
