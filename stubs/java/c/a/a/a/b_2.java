// Stand-in for Play Billing's BillingClient implementation: no Play Store here, so every
// purchase ends unpaid (user cancelled), unless a test queued another outcome for the next launch.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class b_2 extends a_2 {
    private static int nextCode = 1;
    private static JSONObject nextPurchase;

    private final i_2 purchasesListener;
    private boolean ready;

    public b_2(boolean pendingPurchases, Context context, i_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Test hook: the next purchase flow answers code 0 with this paid, unacknowledged purchase. */
    public static synchronized void queuePaidPurchase(String productId, String purchaseToken) {
        try {
            nextPurchase = new JSONObject().put("productId", productId).put("purchaseToken", purchaseToken)
                    .put("purchaseState", 1).put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        nextCode = 0;
    }

    /** Test hook: the next purchase flow answers this response code with no purchases. */
    public static synchronized void queueResponseCode(int responseCode) {
        nextPurchase = null;
        nextCode = responseCode;
    }

    @Override
    public void b(c_2 listener) {
        ready = true;
        // The listener is told at once, on the calling thread, before b returns, unlike Play
        // Billing's startConnection, which reports back asynchronously.
        listener.b(new e_2(0));
    }

    /** Whether the client is connected. */
    public boolean c() {
        return ready;
    }

    /** Runs the task now, on this thread; the timeout never comes. Returns null if the client is not connected. */
    public Future<?> e(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        if (!ready) {
            return null;
        }
        try {
            return CompletableFuture.completedFuture(task.call());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The result to report when a task could not be started: not connected. */
    public e_2 g() {
        return t.k;
    }

    @Override
    public e_2 a(Activity activity, d_2 params) {
        int code;
        JSONObject purchase;
        synchronized (b_2.class) {
            code = nextCode;
            purchase = nextPurchase;
            nextCode = 1;
            nextPurchase = null;
        }
        e_2 result = new e_2(code);
        // The purchases listener runs on the calling thread before a returns, with no purchase
        // screen shown; Play Billing calls it later, once the user leaves the flow.
        purchasesListener.a(result, purchase == null ? null : Collections.singletonList(new h_2(purchase)));
        return new e_2(0);
    }
}
