// Stand-in for Google Play services' queued completion listener: a listener with its executor.
package c.d.b.b.p;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

public final class u<TResult> {
    private final Executor executor;
    private final OnCompleteListener<TResult> listener;

    public u(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void run(final f0<TResult> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
