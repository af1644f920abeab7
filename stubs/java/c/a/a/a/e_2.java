// Stand-in for Play Billing's BillingResult: a response code (0 OK, 1 user cancelled, 7 item already owned ...).
package c.a.a.a;

public class e_2 {
    public final int a;

    public e_2(int responseCode) {
        this.a = responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + a + "}";
    }
}
