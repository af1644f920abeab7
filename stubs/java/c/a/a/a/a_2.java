// Stand-in for Play Billing's BillingClient.
package c.a.a.a;

import android.app.Activity;

public abstract class a_2 {
    /** Launches the purchase flow; the purchases listener gets the outcome. */
    public abstract e_2 a(Activity activity, d_2 params);

    /** Connects; the state listener is told when done. */
    public abstract void b(c_2 listener);
}
