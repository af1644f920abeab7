// Stand-in for Google Play services' task implementation: completed by setResult/setException.
package c.d.b.b.p;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

public final class f0<TResult> extends i_2<TResult> {
    public final c0<TResult> b_4 = new c0<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public void setResult(TResult value) {
        synchronized (this) {
            result = value;
            complete = true;
        }
        r();
    }

    public void setException(Exception e) {
        synchronized (this) {
            exception = e;
            complete = true;
        }
        r();
    }

    /** Calls the queued listeners if the task has finished. */
    public void r() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        b_4.flush(this);
    }

    public i_2<TResult> n(Executor executor, d_2<TResult> listener) {
        b_4.b(new u<>(executor, listener));
        r();
        return this;
    }

    @Override
    public f0<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        b_4.b(new u<>(k.a, listener));
        r();
        return this;
    }

    @Override
    public synchronized boolean k() {
        return complete && exception == null;
    }

    @Override
    public synchronized Exception g() {
        return exception;
    }

    @Override
    public synchronized TResult h() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public synchronized <X extends Throwable> TResult i(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return h();
    }
}
