/*
 * Fills a spinner with the lines a server returns for the stored user code. onCreate sets up the
 * toolbar, drawer and navigation, and switches the text view's font for one theme value. It then
 * makes a blocking HTTP request on the main thread and turns each response line into one spinner
 * entry. If anything in the request fails, a single fallback entry is added instead. Options-menu
 * handling matches the subject list screen.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.core.ThemeApplier;
import app.core.NavigationController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class Klausursetter extends AppCompatActivity {

    public NavigationView navigationView;
    public SharedPreferences preferences;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new ThemeApplier(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klausursetter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Context context = getApplicationContext();
        preferences = context.getSharedPreferences("Daten", Context.MODE_PRIVATE);
        preferences.edit();
        // Allows the blocking network request below on the main thread
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        drawerLayout = (DrawerLayout) findViewById(R.id.activity_drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView = (NavigationView) findViewById(R.id.nv);
        NavigationController navigationController = new NavigationController(navigationView, this);

        TextView text =(TextView) findViewById(R.id.textView);
        // Only one theme value changes the typeface; every other value, or no value, keeps the
        // font from the layout.
        if(preferences.getString("theme" , null) != null){
            switch (preferences.getString("theme" , null)) {
                case "tanja":
                    text.setTypeface(ResourcesCompat.getFont(this, R.font.amatricbold));
            }
        }

        Spinner spin = (Spinner) findViewById(R.id.spinner);
        ArrayList<String> entries = new ArrayList<>();

        // If no code is stored, the request is still sent, with an empty code parameter.
        String code = "";
        if(preferences.getString("usercode", null) != null){
            code = preferences.getString("usercode", null);
        }

        // Blocks onCreate until the server answers or the connect or read timeout runs out.
        try {
            String urlStr = "https://school-app.example/" + "app/getklausurinsert.php?code=" + code;
            URL url = new URL(urlStr);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // The timeout comes from a string resource that is parsed as milliseconds, and the
            // same value is used for connecting and for reading. A non-numeric resource throws
            // here and ends up in the fallback branch.
            con.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
            con.setReadTimeout(Integer.valueOf(getString(R.string.timeout)));
            // Reading the response code sends the request. For a 4xx or 5xx status, getInputStream
            // throws IOException, which leads to the fallback entry.
            int t =con.getResponseCode();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));

            String string;
            // Each line becomes one entry, so an empty body leaves the spinner with no entries.
            while((string = in.readLine()) != null){
                entries.add(string);
            }
            in.close();

            // spinner_item serves as the layout for both the closed spinner and its dropdown rows.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, entries);
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
            spin.setAdapter(dataAdapter);

        } catch (Exception e) {
            // Any lines read before a failure mid-stream stay in entries, and the fallback text is
            // appended after them.
            Log.e("Fehler", e.toString());
            entries.add("Kein Internet");

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, entries);
            dataAdapter.setDropDownViewResource(R.layout.spinner_item);
            spin.setAdapter(dataAdapter);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        // Passes the home/up button press to the toggle, which opens or closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }
}
