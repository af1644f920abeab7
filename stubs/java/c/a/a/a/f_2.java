// Stand-in for Play Billing's AcknowledgePurchaseParams.
package c.a.a.a;

public class f_2 {
    /** The purchase token. */
    public String a;

    public f_2(String purchaseToken) {
        this.a = purchaseToken;
    }
}
