/*
 * Fetches the user's block timetable as JSON from the server while the activity is created,
 * renders it as formatted text and adds the same navigation drawer as the other screens. The
 * download runs synchronously in onCreate, and its raw body is saved under "oldws" in the "Daten"
 * preferences. When the request or the parsing throws, that saved copy is parsed instead. Both
 * paths build one HTML string that is set on the TextView at the end, so an empty string leaves
 * the view blank.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import app.core.ThemeApplier;
import app.core.NavigationController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class Wechselblock extends AppCompatActivity {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences preferences;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        new ThemeApplier(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wechselblock);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Context context = this.getApplicationContext();
        preferences = context.getSharedPreferences("Daten", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        // Allow network access on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Navigation Drawer
        drawerLayout = findViewById(R.id.activity_drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView = findViewById(R.id.nv);
        NavigationController navigationController = new NavigationController(navigationView, this);

        TextView tv3 = findViewById(R.id.Wechselblock);
        String text = "";
        String code = preferences.getString("usercode", null);
        try {
            String url = "https://timetable.example/" + "app/getws.php?isnew=yes&code=" + code;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The same string resource is parsed as milliseconds for both the connect and read
            // timeouts; a non-numeric value throws and lands in the catch block.
            connection.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
            connection.setReadTimeout(Integer.valueOf(getString(R.string.timeout)));
            // Sends the request; for an error status, getInputStream below throws an IOException,
            // which sends control to the cached copy.
            connection.getResponseCode();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            String alleStundenplanEintraege = buffer.toString();
            // apply writes the preferences asynchronously, so a later launch can fall back on this
            // body.
            prefsEditor.putString("oldws", alleStundenplanEintraege);
            prefsEditor.apply();
            // Expected shape: an array of arrays of objects, each with a text field and an
            // optional ak flag. Each inner array and object is re-parsed from its string form,
            // which yields the same data.
            JSONArray jsonArray = new JSONArray(alleStundenplanEintraege);
            for(int i = 0; jsonArray.length() > i; i++) {
                JSONArray jsonarray = new JSONArray(jsonArray.getJSONArray(i).toString());
                for (int b = 0; jsonarray.length() > b; b++) {
                    JSONObject c = new JSONObject(jsonarray.getJSONObject(b).toString());
                    // Entries with ak are lines. An ak of 1 after trimming, so also " 1", gives a
                    // yellow line, and any other ak gives a plain one. Entries without ak are
                    // framed by blank lines. Example: [[{"text":"Mo"},{"text":"A","ak":"1"}]]
                    // gives <br>Mo<br><br><font color='yellow'>A</font> <br>.
                    if (c.has("ak")) {
                        if(c.getString("ak").trim().equals("1")) {
                            text = text + "<font color='yellow'>" + c.getString("text") + "</font> <br>";
                        } else {
                            text = text + c.getString("text") + "<br>";
                        }
                    } else {
                        text = text + "<br>" + c.getString("text") + "<br><br>";
                    }
                }
            }
        } catch (Exception e) {
            // Uses the last body saved by a download, parsed with the same rules as above.
            if (preferences.getString("oldws", null) != null) {
                try {
                    JSONArray jsonArray = new JSONArray(preferences.getString("oldws", null).toString());
                    for(int i = 0; jsonArray.length() > i; i++) {
                        JSONArray jsonarray = new JSONArray(jsonArray.getJSONArray(i).toString());
                        for (int b = 0; jsonarray.length() > b; b++) {
                            JSONObject c = new JSONObject(jsonarray.getJSONObject(b).toString());
                            if (c.has("ak")) {
                                if(c.getString("ak").trim().equals("1")) {
                                    text = text + "<font color='yellow'>" + c.getString("text") + "</font> <br>";
                                } else {
                                    text = text + c.getString("text") + "<br>";
                                }
                            } else {
                                text = text + "<br>" + c.getString("text") + "<br><br>";
                            }
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), getString(R.string.unknownerror), Toast.LENGTH_LONG).show();
                    Log.e("Fehler", ex.toString());
                }
            } else {
                // Without a saved copy, only the stundenplannichtabr message is shown and the text
                // stays empty.
                Toast.makeText(getApplicationContext(), getString(R.string.stundenplannichtabr), Toast.LENGTH_LONG).show();
            }
            Log.e("Fehler", e.toString());
        }
        // FROM_HTML_MODE_LEGACY exists from API 24; older versions use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= 24) {
            tv3.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY),TextView.BufferType.SPANNABLE);
        } else {
            tv3.setText(Html.fromHtml(text),TextView.BufferType.SPANNABLE);
        }
        TextView tv = (TextView) findViewById(R.id.textView);
        // Only the theme value mira swaps the font of the textView; any other or missing value
        // keeps the layout's font.
        if (preferences.getString("theme", null) != null) {
            String theme = preferences.getString("theme", null);
            switch(theme) {
                case "mira":
                    tv.setTypeface(ResourcesCompat.getFont(this,R.font.amatricbold));
                    break;
                default:
                    break;
            }
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
      
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if (id == R.id.action_settings) {
			return true;
		}
		// Passes the home button to the drawer toggle, which opens or closes the drawer.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
