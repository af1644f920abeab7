// Stand-in for Firebase App Indexing's update queue: runs pending updates one after another.
package com.google.firebase.appindexing.internal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class UpdateQueue implements Executor, OnCompleteListener<Void> {
    /** Pending updates; the head is the one running. Guard with synchronized (pending). */
    public final ArrayDeque<PendingUpdate> pending = new ArrayDeque<>();

    @Override
    public void execute(Runnable command) {
        command.run();
    }

    /** The running update finished: start the next one. */
    @Override
    public void onComplete(Task<Void> task) {
        PendingUpdate next;
        synchronized (pending) {
            pending.poll();
            next = pending.peek();
        }
        if (next != null) {
            next.start();
        }
    }
}
