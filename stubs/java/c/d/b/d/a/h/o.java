// Stand-in for Play Core's Task: here always already completed with a result.
package c.d.b.d.a.h;

import java.util.concurrent.Executor;

public class o<T> {
    private final T result;

    public o(T result) {
        this.result = result;
    }

    /** Hands the result to the listener on the executor. */
    public o<T> b(Executor executor, OnSuccess<? super T> listener) {
        executor.execute(() -> listener.a(result));
        return this;
    }

    public interface OnSuccess<T> {
        void a(T result);
    }
}
