// Stand-in for Google Play services' task executors.
package c.d.b.b.p;

import java.util.concurrent.Executor;

public final class k {
    /** Runs each command at once on the calling thread. */
    public static final Executor a = Runnable::run;
}
