// Stand-in for Play Billing's Purchase: its JSON.
package c.a.a.a;

import org.json.JSONObject;

public class h_2 {
    /** The purchase JSON (productId, purchaseToken, purchaseState, acknowledged). */
    public final JSONObject c;

    public h_2(JSONObject json) {
        this.c = json;
    }
}
