// Stand-in for Play Core's Task: here always already completed with a result.
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /** Hands the result to the listener on the executor. */
    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        // Runs at once; Play Core waits until the task succeeds.
        executor.execute(() -> listener.onSuccess(result));
        return this;
    }
}
