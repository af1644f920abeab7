// Stand-in for Play Billing's acknowledge task: acknowledges at once.
package c.a.a.a;

import java.util.concurrent.Callable;

public class c0 implements Callable<Void> {
    private final f_2 params;
    private final g_2 listener;

    public c0(b_2 client, f_2 params, g_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(new e_2(0), params.a);
        return null;
    }
}
