/*
 * Screen that downloads the substitution plan for the stored user code and fills two lists from
 * the reply. onCreate makes the request synchronously: on success it stores the body and hands it
 * to showPlan, and on any failure it falls back to the stored body, or to a toast when nothing is
 * stored. showPlan parses the JSON into Lesson and CancellationEntry rows and always installs both
 * adapters, even when parsing stops part way.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.core.CancellationAdapter;
import app.core.CancellationEntry;
import app.core.Lesson;
import app.core.NavigationController;
import app.core.SubstitutionAdapter;
import app.core.ThemeApplier;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The substitution list: substitutions and cancellations fetched from getvertretung.php. The raw
 * body is kept under "oldvertretung" and shown from there when the fetch fails.
 */
public class Vertretungsplan extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public SharedPreferences preferences;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new ThemeApplier(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertretungsplan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preferences = getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        // Allows the blocking network request below on the main thread
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        drawerLayout = (DrawerLayout) findViewById(R.id.activity_drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView = (NavigationView) findViewById(R.id.nv);
        new NavigationController(navigationView, this);

        String code = preferences.getString("usercode", null);
        try {
            URL url = new URL("https://schoolplan.example/app/getvertretung.php?code=" + code);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The timeout is read from a string resource and parsed as milliseconds for both
            // connect and read; a value that is not an integer throws and falls into the offline
            // branch below.
            connection.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
            connection.setReadTimeout(Integer.valueOf(getString(R.string.timeout)));
            // Forces the request; when the server answers with an error status, getInputStream
            // throws and the stored plan is used instead.
            connection.getResponseCode();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line;
            // readLine drops line breaks, so the stored body is the reply joined into one line,
            // which JSON does not depend on.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            // The body is stored before it is parsed, so the next offline start shows exactly this
            // reply, even if showPlan cannot parse it.
            prefsEditor.putString("oldvertretung", buffer.toString());
            prefsEditor.apply();
            showPlan(buffer.toString());
        } catch (Exception e) {
            if (preferences.getString("oldvertretung", null) != null) {
                showPlan(preferences.getString("oldvertretung", null));
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.stundenplannichtabr), Toast.LENGTH_LONG).show();
            }
            // The error is logged in both branches, after the screen has already been filled or
            // the toast queued.
            Log.e("Fehler", e.toString());
        }
    }

    /**
     * Expects {"vertretungen":[{stunde, stufe, lehrer, fach, raum, neuraum, was}],
     * "ausfall":[{datum, fach, stunde, ganztag}]}.
     */
    public void showPlan(String body) {
        // The lists are created before parsing, so the adapters below always get a list, possibly
        // an empty one.
        ArrayList<Lesson> substitutions = new ArrayList<>();
        ArrayList<CancellationEntry> cancellations = new ArrayList<>();
        try {
            JSONObject plan = new JSONObject(body);
            JSONArray vertretungen = plan.getJSONArray("vertretungen");
            for (int i = 0; vertretungen.length() > i; i++) {
                JSONObject v = vertretungen.getJSONObject(i);
                // SubstitutionAdapter shows teacher under "stunde", subject under "stufe", task under
                // "lehrer", dueDate under "fach", room, note under "neuraum" and group under "was".
                substitutions.add(new Lesson(v.getString("stufe"), v.getString("stunde"), v.getString("lehrer"),
                        v.getString("fach"), v.getString("raum"), v.getString("neuraum"), v.getString("was"), false));
            }
            // Read after all substitutions, so a body without "ausfall" still shows its
            // substitutions, with an empty cancellation list.
            JSONArray ausfall = plan.getJSONArray("ausfall");
            for (int i = 0; ausfall.length() > i; i++) {
                JSONObject a = ausfall.getJSONObject(i);
                // stunde must hold a number and ganztag a boolean, or getInt and getBoolean throw
                // and the remaining cancellations are dropped.
                cancellations.add(new CancellationEntry(a.getString("datum"), a.getString("fach"), a.getInt("stunde"), a.getBoolean("ganztag")));
            }
        } catch (Exception e) {
            // A parse failure only shows a toast. Rows added before the failing element are kept:
            // with three substitutions where the second lacks "raum", only the first is shown.
            Toast.makeText(getApplicationContext(), getString(R.string.unknownerror), Toast.LENGTH_LONG).show();
            Log.e("Fehler", e.toString());
        }
        ((ListView) findViewById(R.id.vertretungen)).setAdapter(new SubstitutionAdapter(this, 0, substitutions));
        ((ListView) findViewById(R.id.ausfaelle)).setAdapter(new CancellationAdapter(this, 0, cancellations));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
