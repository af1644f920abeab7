/*
 * Runs a purchase for one product id. The constructor creates billingClient, passing it the
 * context and this object, and hands it a state listener. When the listener's b gets result code
 * 0, it queries the sku as type "inapp" with a ProxyCallback. When handleResponse gets code 0 and
 * a list, it launches the purchase flow for each details object using the context cast to an
 * Activity. Results reach a(res, list), which hands each token of a purchase that is neither
 * pending nor acknowledged to billingClient together with a PurchaseReporter. The sku field starts
 * unset and is filled from the details that match the requested id.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import c.a.a.a.c_2;
import c.a.a.a.d_2;
import c.a.a.a.e_2;

import de.soltenix.scoplanner.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PurchaseHandler implements c.a.a.a.i_2 {
    public c.a.a.a.a_2 billingClient;
    public String sku;
    public Context context;
    public SharedPreferences prefs;

    public PurchaseHandler(final Context context, final String sku) {
        this.context = context;
        // The check runs before anything uses the context, because the client and both listeners
        // depend on it.
        if (this.context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new c.a.a.a.b_2(true, context, this);
        final c_2 stateListener = new c_2() {
            @Override
            public void handleResponse(String sku, final Context context, final e_2 result, final List list) {
                Log.e("PAYMENTDAV", "YES2");
                // Only code 0 with a non-null list is handled; any other response is dropped after
                // the log line.
                if (result.a == 0 && list != null) {
                    Log.e("PAYMENTDAV", "YES3");
                    Log.e("PAYMENTDAV", list.toString());
                    for (final c.a.a.a.j details : (List<c.a.a.a.j>)list) {
                        Log.e("PAYMENTDAV", "YES4");
                        final String detailsSku = details.b();
                        final String skuValue = details.a();
                        // Here sku is the handleResponse parameter, not the field; on a match the
                        // field takes details.a(). The flow is launched for every details object,
                        // whether it matched or not.
                        if (sku.equals(detailsSku)) {
                            PurchaseHandler.this.sku = skuValue;
                        }
                        Log.e("PAYMENTDAV", "YES5");
                        final d_2.a_2 paramsBuilder = d_2.a();
                        paramsBuilder.b(details);
                        // The cast throws ClassCastException unless the context passed in is an
                        // Activity.
                        PurchaseHandler.this.billingClient.a((Activity)context, paramsBuilder.a());
                    }
                }
            }

            @Override
            public void b(final e_2 result) {
                if (result.a == 0) {
                    Log.e("PAYMENTDAV", "YES");
                    final ArrayList<String> requested = new ArrayList<>();
                    // The list holds exactly the constructor's sku argument captured by the
                    // listener, so it has one element.
                    requested.add(sku);
                    final List<String> skuList = new ArrayList<>(requested);
                    final c.a.a.a.a_2 billingClient = PurchaseHandler.this.billingClient;
                    final ProxyCallback proxyCallback = new ProxyCallback(this, sku, context);
                    final c.a.a.a.b_2 client = (c.a.a.a.b_2)billingClient;
                    final e_2 response;
                    // When client.c() is false, the query is skipped and t.k goes to proxyCallback
                    // below with a null list, so the same callback sees both the query's answer
                    // and this early response.
                    if (!client.c()) {
                        response = c.a.a.a.t.k;
                    }
                    else {
                        final String skuType = "inapp";
                        if (TextUtils.isEmpty(skuType)) {
                            c.d.b.b.i.m.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            response = c.a.a.a.t.f;
                        }
                        else {
                            final ArrayList list = new ArrayList<c.a.a.a.v>();
                            for (final String s : skuList) {
                                // A null or empty sku throws IllegalArgumentException from inside
                                // b.
                                if (TextUtils.isEmpty(s)) {
                                    throw new IllegalArgumentException("SKU must be set.");
                                }
                                list.add(new c.a.a.a.v(s, null));
                            }
                            // The query goes in with 30000L and a fallback that wraps
                            // proxyCallback; a non-null return ends b here, and on null client.g()
                            // supplies the response passed on below.
                            if (client.e(new c.a.a.a.n(client, skuType, list, null, proxyCallback), 30000L, new c.a.a.a.z(proxyCallback)) != null) {
                                return;
                            }
                            response = client.g();
                        }
                    }
                    proxyCallback.a(response, null);
                }
            }
        };
        this.billingClient.b(stateListener);
    }

    /**
     * A nonzero code or a null list ends processing. Code 1 logs a cancel message, code 7 shows
     * the kaufongoing toast, and any other code logs "ERROR" plus the code, for example "ERROR3".
     */
    public void a(final e_2 res, final List<c.a.a.a.h_2> list) {
        if (res.a != 0 || list == null) {
            String msg;
            if (res.a == 1) {
                msg = "USER HAT ABGEBROCHEN";
            } else if (res.a == 7) {
                Toast.makeText(context, context.getString(R.string.kaufongoing),Toast.LENGTH_SHORT).show();
                return;
            } else {
                msg = "ERROR" + res.a;
            }
            Log.e("PAYMENTDAV", msg);
            return;
        }

        // In the check below, a missing purchaseState defaults to 1, which counts as not pending,
        // and a missing acknowledged flag defaults to true, so such a purchase is skipped.
        for (final c.a.a.a.h_2 purchase : list) {
            // purchase state 4 is pending; only completed, unacknowledged purchases are handled
            if (purchase.c.optInt("purchaseState", 1) != 4 && !purchase.c.optBoolean("acknowledged", true)) {
                final JSONObject json = purchase.c;
                // The "token" key is preferred and "purchaseToken" is the fallback; if neither is
                // present, the result is an empty string.
                final String optString = json.optString("token", json.optString("purchaseToken"));
                if (optString == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                final c.a.a.a.f_2 params = new c.a.a.a.f_2(null);
                params.a = optString;
                final c.a.a.a.a_2 billingClient = this.billingClient;
                final PurchaseReporter purchaseReporter = new PurchaseReporter(this, purchase);
                final c.a.a.a.b_2 client = (c.a.a.a.b_2)billingClient;
                e_2 response;
                if (!client.c()) {
                    response = c.a.a.a.t.k;
                }
                else if (client.e(new c.a.a.a.c0(client, params, purchaseReporter), 30000L, new c.a.a.a.b0(purchaseReporter, params)) == null) {
                    response = client.g();
                }
                else {
                    continue;
                }
                purchaseReporter.a(response, params.a);
            }
        }
    }
}
