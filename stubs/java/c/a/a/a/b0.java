// Stand-in for Play Billing's acknowledge timeout: reports a timed-out service.
package c.a.a.a;

public class b0 implements Runnable {
    private final g_2 listener;
    private final f_2 params;

    public b0(g_2 listener, f_2 params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.a(new e_2(-3), params.a);
    }
}
