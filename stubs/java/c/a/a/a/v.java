// Stand-in for Play Billing's requested product (sku).
package c.a.a.a;

public class v {
    public final String a;

    public v(String sku, String unused) {
        this.a = sku;
    }
}
