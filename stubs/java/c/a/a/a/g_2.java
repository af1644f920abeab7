// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package c.a.a.a;

public interface g_2 {
    void a(e_2 result, String purchaseToken);
}
