// Stand-in for Play Billing's sku details query timeout: reports a timed-out service.
package c.a.a.a;

public class z implements Runnable {
    private final k callback;

    public z(k callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.a(new e_2(-3), null);
    }
}
