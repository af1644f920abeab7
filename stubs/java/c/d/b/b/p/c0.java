// Stand-in for Google Play services' queue of a task's completion listeners.
package c.d.b.b.p;

import java.util.ArrayList;
import java.util.List;

public final class c0<TResult> {
    private final List<u<TResult>> queue = new ArrayList<>();

    /** Queues a listener. */
    public void b(u<TResult> listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    /** Hands the finished task to every queued listener once. */
    void flush(f0<TResult> task) {
        List<u<TResult>> due;
        synchronized (queue) {
            due = new ArrayList<>(queue);
            queue.clear();
        }
        for (u<TResult> listener : due) {
            listener.run(task);
        }
    }
}
