// Stand-in for Google Play services' task implementation: completed by setResult/setException.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class TaskImpl<TResult> extends Task<TResult> {
    public final ListenerQueue<TResult> listeners = new ListenerQueue<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public void setResult(TResult value) {
        synchronized (this) {
            // A second completion overwrites the first here; the library's task throws
            // DuplicateTaskCompletionException once it is already complete.
            result = value;
            complete = true;
        }
        flushIfComplete();
    }

    public void setException(Exception e) {
        synchronized (this) {
            exception = e;
            complete = true;
        }
        flushIfComplete();
    }

    /** Calls the queued listeners if the task has finished. */
    public void flushIfComplete() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }

    @Override
    public TaskImpl<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        listeners.add(new QueuedListener<>(executor, listener));
        flushIfComplete();
        return this;
    }

    @Override
    public TaskImpl<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // The library wraps the failure in RuntimeExecutionException, a RuntimeException
            // subclass, not a plain RuntimeException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public synchronized <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return getResult();
    }
}
