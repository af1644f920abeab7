/*
 * Reports a purchase to a remote server once a PurchaseHandler token call ends with result code 0.
 * It sends the stored user code, the purchase token and the product id as URL query parameters,
 * then shows a toast for success or for failure. It reads and assigns fields of the handler, so
 * the handler's context must still be usable when the callback runs.
 */
package app.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import c.a.a.a.e_2;

import de.soltenix.scoplanner.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class PurchaseReporter implements c.a.a.a.g_2 {
    public final PurchaseHandler handler;
    public final c.a.a.a.h_2 purchase;

    public PurchaseReporter(final PurchaseHandler handler, final c.a.a.a.h_2 purchase) {
        this.handler = handler;
        this.purchase = purchase;
    }

    @Override
    public void a(final e_2 result, final String purchaseToken) {
        // Any nonzero code ends here silently, with no request and no toast.
        if (result.a != 0) {
            return;
        }
        Log.i("PAYMENTDAV", this.handler.sku);
        if (this.handler.sku.equals(this.handler.sku)) {
            this.handler.prefs = this.handler.context.getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
            this.handler.prefs.edit();
            String string;
            // If no usercode is stored, an empty string is sent as the code.
            if (this.handler.prefs.getString("usercode", (String)null) != null) {
                string = this.handler.prefs.getString("usercode", (String)null);
            }
            else {
                string = "";
            }
            try {
                final JSONObject json = this.purchase.c;
                // Each parameter is URL-encoded as UTF-8, so for example a space becomes "+"; the
                // token uses the same "token" then "purchaseToken" fallback as PurchaseHandler.
                final URL url = new URL("https://shop.example/app/kauf.php?code=" + URLEncoder.encode(string, StandardCharsets.UTF_8.toString()) + "&token=" + URLEncoder.encode(json.optString("token", json.optString("purchaseToken")), StandardCharsets.UTF_8.toString()) + "&sku=" + URLEncoder.encode(this.purchase.c.optString("productId"), StandardCharsets.UTF_8.toString()));
                final HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                // The connect timeout in milliseconds is parsed from a string resource; a
                // non-numeric value throws and ends up in the catch below.
                httpURLConnection.setConnectTimeout(Integer.valueOf(this.handler.context.getString(R.string.timeout)));
                // The status is not compared; a 4xx or 5xx status makes getInputStream throw,
                // which is handled by the catch.
                httpURLConnection.getResponseCode();
                final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                final StringBuffer sb = new StringBuffer();
                while (true) {
                    final String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                // The success toast appears only after the whole response body has been read
                // without an exception.
                Toast.makeText(this.handler.context.getApplicationContext(), "Gekauft", Toast.LENGTH_LONG).show();
                bufferedReader.close();
                return;
            }
            catch (Exception ex) {
                // Any failure, whether timeout, I/O or parse error, shows the needinternet toast.
                Log.e("Fehler", ex.toString());
                Toast.makeText(this.handler.context.getApplicationContext(), this.handler.context.getString(R.string.needinternet), Toast.LENGTH_LONG).show();
            }
        }
    }
}
