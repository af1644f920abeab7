// Stand-in for Play Billing's SkuDetails: the product's JSON.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
    private final String json;
    private final String sku;

    public j(String json) throws JSONException {
        this.json = json;
        this.sku = new JSONObject(json).getString("productId");
    }

    /** The product JSON. */
    public String a() {
        return json;
    }

    /** The sku. */
    public String b() {
        return sku;
    }
}
