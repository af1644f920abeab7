/*
 * Sends the stored code to the server's setnewdatenschutz.php when a dialog button is clicked. It
 * reads the response body to the end and then discards it. On any failure it logs the error and
 * shows the needinternet message. Timeouts come from the owner SchoolDataFetcher's context, while
 * the toast uses the context passed to the constructor.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import de.soltenix.scoplanner.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PrivacyConsentListener implements DialogInterface.OnClickListener {
    public final String code;
    public final SchoolDataFetcher owner;
    public final Context context;

    public PrivacyConsentListener(SchoolDataFetcher schoolDataFetcher, String code, Context context) {
        owner = schoolDataFetcher;
        this.code = code;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The code is appended to the query string exactly as given, without encoding.
            String url = "https://app-server.example/" + "app/setnewdatenschutz.php?code=" + code;
            URL obj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            // The timeout string resource is parsed as milliseconds for both limits; a non-numeric
            // value throws into the catch.
            con.setConnectTimeout(Integer.valueOf(owner.context.getString(R.string.timeout)));
            con.setReadTimeout(Integer.valueOf(owner.context.getString(R.string.timeout)));

            // Reading the response code sends the request; an HTTP error status makes
            // getInputStream throw, which also ends in the catch.
            con.getResponseCode();

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
        } catch (Exception ex) {
            Log.e("Fehler77", ex.toString());
            // The toast's text comes from the owner's context and the toast is shown with this
            // listener's own context, so both must still be valid when the click happens.
            Toast.makeText(context, owner.context.getString(R.string.needinternet), Toast.LENGTH_LONG).show();
        }
    }
}
