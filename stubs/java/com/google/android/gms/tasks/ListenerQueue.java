// Stand-in for Google Play services' queue of a task's completion listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public final class ListenerQueue<TResult> {
    private final List<QueuedListener<TResult>> queue = new ArrayList<>();

    /** Queues a listener. */
    public void add(QueuedListener<TResult> listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    /** Hands the finished task to every queued listener once. */
    void flush(TaskImpl<TResult> task) {
        List<QueuedListener<TResult>> due;
        synchronized (queue) {
            due = new ArrayList<>(queue);
            queue.clear();
        }
        for (QueuedListener<TResult> listener : due) {
            listener.run(task);
        }
    }
}
