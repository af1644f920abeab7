// Stand-in for Play Billing's BillingClientStateListener; the product details it is handed come
// through the app's ResponseHandler.
package c.a.a.a;

import app.core.ResponseHandler;

public interface c_2 extends ResponseHandler {
    /** The client finished connecting. */
    void b(e_2 result);
}
