/*
 * Lets the user pick a country from a bundled asset list, search a remote server for matching
 * schools, and save the chosen school for the stored user code. onCreate sets up the toolbar and
 * drawer and relaxes the StrictMode thread policy so that the blocking HTTP calls in getschool and
 * setSchool can run from click handlers. It then fills the country spinner through loadCountries.
 * getschool fills the school spinner, which setSchool then reads, so a search has to come before
 * saving. Both network methods report every exception with the same toast.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.core.NavigationController;
import app.core.ThemeApplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Schoolsetter extends AppCompatActivity {

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public SharedPreferences preferences;
    public EditText searchField;
    public NavigationView navigationView;
    public Spinner countrySpinner, schoolSpinner;

    /**
     * Sends the search text and the selected country, each URL-encoded as UTF-8, and expects a
     * JSON array of school names back. Any failure lands in the catch below, including a country
     * spinner with no selection.
     */
    public void getschool(View view) {
        String code = preferences.getString("usercode", null);
        try {
        String u = "https://timetable.example/" +"app/getschool.php?s=" + URLEncoder.encode(searchField.getText().toString(), StandardCharsets.UTF_8.toString()) + "&l=" +URLEncoder.encode(countrySpinner.getSelectedItem().toString(), StandardCharsets.UTF_8.toString());
            URL url = new URL(u);
            HttpURLConnection httpURLConnection=(HttpURLConnection)url.openConnection();
            // The timeout resource is parsed as milliseconds, and a non-numeric value throws
            // NumberFormatException, which is caught below.
            httpURLConnection.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
            httpURLConnection.setReadTimeout(Integer.valueOf(getString(R.string.timeout)));
            int code2=httpURLConnection.getResponseCode();
            // getInputStream throws IOException for HTTP error statuses, so error responses also
            // end in the catch.
            BufferedReader reader=new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuffer buffer=new StringBuffer();
            String line;
            // readLine drops line breaks, which is harmless here because JSON strings cannot
            // contain raw newlines.
            while ((line=reader.readLine())!=null){
                buffer.append(line);
            }
            reader.close();

            JSONArray o;
            // The body must be a top-level array: for example, ["A School","B School"] yields two
            // spinner entries, and getString turns non-string elements into their text.
            o = new JSONArray(buffer.toString());
            ArrayList<String> fparrayList = new ArrayList<>();

            for (int i=0; o.length() > i; i++){
                String s = o.getString(i);
                fparrayList.add(s);
            }
            // Replaces any earlier result. An empty array leaves the spinner without a selection,
            // so setSchool then shows the selectschool toast.
            ArrayAdapter fparrayAdapter = new ArrayAdapter(Schoolsetter.this, R.layout.spinner_item, fparrayList);
            fparrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            schoolSpinner.setAdapter(fparrayAdapter);
        }
        catch (Exception e){
            // Network, HTTP and JSON errors all show this one message.
            Toast.makeText(getApplicationContext(), getString(R.string.needinternet), Toast.LENGTH_LONG).show();
            Log.e("Fehler", e.toString());
        }
    }

    public void newSchool(View view){
        Intent s = new Intent(this, NewSchool.class);
        startActivity(s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new ThemeApplier(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolsetter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preferences = getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // permitAll lifts the main-thread network check, so the HTTP requests made from click
        // handlers do not throw NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Drawer
        drawerLayout = findViewById(R.id.activity_drawer);
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,R.string.Open,R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState runs after the listener is added so the toolbar indicator matches the drawer's
        // current state.
        drawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView = (NavigationView)findViewById(R.id.nv);
        new NavigationController(navigationView, Schoolsetter.this);

        TextView Text = findViewById(R.id.textView);
        searchField = findViewById(R.id.editTextTextPersonName3);
        countrySpinner = findViewById(R.id.spinner);
        schoolSpinner = findViewById(R.id.spinner3);

        // The null check is needed because a switch on a null String throws NullPointerException.
        // Only "lena" changes the heading font, and every other theme keeps the layout's font.
        if(preferences.getString("theme", null) != null){
            switch (preferences.getString("theme", null)) {
                case "lena":
                    Text.setTypeface(ResourcesCompat.getFont(this, R.font.amatricbold));
                    break;
            }
        }

        // If the asset is unreadable or malformed, the error is only logged and the country
        // spinner stays empty.
        try {
            loadCountries();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed here and never reaches the drawer toggle or the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        // Lets the home button open and close the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves only when a school is selected. The stored user code is appended without encoding, so
     * a missing code is sent as the text null.
     */
    public void setSchool(View view) {
        String code = preferences.getString("usercode", null);
        if(schoolSpinner.getSelectedItem() != null){
            try {
                String u = "https://timetable.example/" +"app/setschool.php?code=" + code + "&school=" + URLEncoder.encode(schoolSpinner.getSelectedItem().toString(), StandardCharsets.UTF_8.toString());
                URL url = new URL(u);
                HttpURLConnection httpURLConnection=(HttpURLConnection)url.openConnection();
                httpURLConnection.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
                httpURLConnection.setReadTimeout(Integer.valueOf(getString(R.string.timeout)));
                int code2=httpURLConnection.getResponseCode();
                BufferedReader reader=new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuffer buffer=new StringBuffer();
                String line;
                while ((line=reader.readLine())!=null){
                    buffer.append(line);
                }
                // Reaching this line without an exception counts as success, and the body content
                // does not change what happens next.
                Intent r = new Intent(this, MainActivity.class);
                startActivity(r);
                Toast.makeText(getApplicationContext(),"Gespeichert", Toast.LENGTH_LONG).show();
                reader.close();
            } catch (Exception e) {
                Log.e("Fehler", e.toString());
                Toast.makeText(getApplicationContext(), getString(R.string.needinternet), Toast.LENGTH_LONG).show();
            }
        }
        else {
            // Covers the case where no search has filled the spinner yet or the search returned no
            // schools.
            Toast.makeText(Schoolsetter.this,getString(R.string.selectschool),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects an array of objects that each carry a "name" key, for example [{"name":"X"}], which
     * gives one entry. JSON errors propagate to the caller.
     */
    public void loadCountries() throws JSONException {
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        final List<String> names = new ArrayList<>();

        String jsonString = "";

        try {
            InputStream is = getAssets().open("land.json");
            // available() is taken as the full asset length and the whole file is read in one
            // call.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer);
        } catch (IOException ex) {
            // On a read failure jsonString stays empty, and parsing it below throws JSONException.
            Log.e("ERRORSCO", ex.toString());
        }
        JSONArray o;
        o = new JSONArray(jsonString);

        for(int i=0; o.length() > i; i++){
            // Each element is turned back into text and reparsed as an object. A missing "name"
            // key throws and aborts the whole list.
            String data = o.get(i).toString();
            JSONObject arr = new JSONObject(data);
            String name = arr.getString("name");
            names.add(name);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, names);
        adapter.setDropDownViewResource(R.layout.spinner_item);

        spinner.setAdapter(adapter);
    }
}
