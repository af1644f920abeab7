// Stand-in for Firebase App Indexing's update queue: runs pending updates one after another.
package c.d.e.j.h;

import c.d.b.b.p.d_2;
import c.d.b.b.p.i_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class o implements Executor, d_2<Void> {
    /** Pending updates; the head is the one running. Guard with synchronized (d). */
    public final ArrayDeque<n> d = new ArrayDeque<>();

    @Override
    public void execute(Runnable command) {
        command.run();
    }

    /** The running update finished: start the next one. */
    @Override
    public void a(i_2<Void> task) {
        n next;
        synchronized (d) {
            d.poll();
            next = d.peek();
        }
        if (next != null) {
            next.a();
        }
    }
}
