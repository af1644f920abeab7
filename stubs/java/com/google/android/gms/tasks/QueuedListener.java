// Stand-in for Google Play services' queued completion listener: a listener with its executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class QueuedListener<TResult> {
    private final Executor executor;
    private final OnCompleteListener<TResult> listener;

    public QueuedListener(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void run(final TaskImpl<TResult> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
