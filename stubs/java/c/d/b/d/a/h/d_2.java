// Stand-in for Play Core's task executors.
package c.d.b.d.a.h;

import java.util.concurrent.Executor;

public final class d_2 {
    /** Runs each command at once on the calling thread. */
    public static final Executor a = Runnable::run;
}
