// Stand-in for Play Billing's sku details query: knows every requested product.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class n implements Callable<Void> {
    private final String skuType;
    private final List<v> requested;
    private final k callback;

    public n(b_2 client, String skuType, List<v> requested, String unused, k callback) {
        this.skuType = skuType;
        this.requested = requested;
        this.callback = callback;
    }

    /** Answers the callback with one product details per requested sku. */
    @Override
    public Void call() throws JSONException {
        List<j> details = new ArrayList<>();
        for (v product : requested) {
            // Each details JSON holds only productId and type, with no price or title, unlike the
            // details Play Billing returns.
            JSONObject json = new JSONObject().put("productId", product.a).put("type", skuType);
            details.add(new j(json.toString()));
        }
        callback.a(new e_2(0), details);
        return null;
    }
}
