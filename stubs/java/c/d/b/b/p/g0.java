// Stand-in for Google Play services' executor check used when queueing task listeners.
package c.d.b.b.p;

public final class g0 {
    public static void a(Object executor) {
        if (executor == null) {
            throw new NullPointerException("Executor must not be null");
        }
    }
}
