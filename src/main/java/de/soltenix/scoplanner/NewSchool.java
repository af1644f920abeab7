/*
 * Lets the user register a new school by choosing a country and a city and typing a name, then
 * sending all three to the server. onCreate fills the country spinner from the land.json asset.
 * Each country selection or keystroke in the city search field calls filterCities, which rebuilds
 * the city spinner from city.json. enternewschool then sends the name, city, country and the
 * stored usercode as query parameters of one GET request, and opens MainActivity when the response
 * body has been read. The view fields and the "Daten" preferences are assigned in onCreate, so
 * onCreate must run before the other methods.
 */
package de.soltenix.scoplanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSchool extends AppCompatActivity {

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    /**
     * spinner holds the country names read by loadCountries; spinner2 holds the cities chosen by
     * filterCities and supplies the city parameter.
     */
    public Spinner spinner, spinner2;
    public EditText school;
    public SharedPreferences preferences;

    /**
     * Runs the HTTP request on the calling UI thread; this only works because onCreate relaxes
     * StrictMode with permitAll. Nothing is sent unless both spinners have a selection and the
     * school name is not blank.
     */
    public void enternewschool(View view){

        //Sends a request to the server, to enter a new school
        String usercode = preferences.getString("usercode", null);
        Log.e("REQUESTOFSCHOOL", school.getText().toString());
        // Because the name is trimmed before the emptiness check, a name made only of spaces is
        // rejected here.
        if(spinner.getSelectedItem() != null && spinner2.getSelectedItem() != null && !school.getText().toString().trim().isEmpty()){
            try{
                // The name, city and country are URL-encoded as UTF-8, but usercode is appended as
                // it is; if no usercode is stored, Java string concatenation inserts the text
                // "null".
                String url = "https://school-server.example/"+"app/makenewschool.php?code="+usercode+"&name="+URLEncoder.encode(school.getText().toString(), StandardCharsets.UTF_8.toString())+"&city="+ URLEncoder.encode(spinner2.getSelectedItem().toString(), StandardCharsets.UTF_8.toString())+"&land="+ URLEncoder.encode(spinner.getSelectedItem().toString(), StandardCharsets.UTF_8.toString());
                HttpURLConnection connection = (HttpURLConnection) (new URL(url).openConnection());
                // The timeout string resource is parsed as milliseconds and used for both
                // connecting and reading; a non-numeric value throws here and ends in the catch
                // below.
                connection.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
                connection.setReadTimeout(Integer.valueOf(getString(R.string.timeout)));

                // The status code is not checked; for an error status getInputStream throws, which
                // leads to the needinternet toast and no navigation.
                connection.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                // The body is joined without line separators and is not inspected; success means
                // only that the request and read finished without an exception.
                StringBuffer response = new StringBuffer();
                String inputLine;
                while ((inputLine = br.readLine()) != null) {
                    response.append(inputLine);
                }

                // MainActivity is started without finishing this activity, so it stays on the back
                // stack.
                Intent intent = new Intent(NewSchool.this, MainActivity.class);
                startActivity(intent);
                Toast toast = Toast.makeText(getApplicationContext(), "Gespeichert", Toast.LENGTH_LONG);
                toast.show();
                br.close();
            }
            catch (Exception e){
                // Any failure lands here, from encoding, URL building, timeouts or reading, and
                // the user sees the same internet message.
                Log.e("Fehler", e.toString());
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.needinternet), Toast.LENGTH_LONG);
                toast.show();

            }

        }
        else{
            // Shown when either spinner has no selection or the school name is blank.
            Toast toast = Toast.makeText(this, getString(R.string.selectanythingnewschool), Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ThemeApplier is created before super.onCreate and setContentView; the reference is
        // not used again.
        ThemeApplier themeApplier = new ThemeApplier(NewSchool.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newschoolsetter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);



        // This is the same "Daten" preferences file that holds usercode and theme, both read in
        // this class.
        preferences = getApplicationContext().getSharedPreferences("Daten", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        drawerLayout = findViewById(R.id.activity_drawer);
        // onOptionsItemSelected passes home-button presses to this toggle, which opens and closes
        // the drawer.
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout, R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView = (NavigationView) findViewById(R.id.nv);
        NavigationController controller = new NavigationController(navigationView,NewSchool.this);

        TextView title = findViewById(R.id.textView);

        spinner = findViewById(R.id.spinner);
        spinner2 = findViewById(R.id.spinner4);
        // searchcities must be assigned before the listeners below fire, because filterCities
        // reads it.
        searchcities = findViewById(R.id.editTextTextPersonName4);
        school = findViewById(R.id.editTextTextPersonName5);

        // Only the theme value "handwritten" changes the title font; any other value or a missing
        // value keeps the layout's font.
        if (preferences.getString("theme", null) != null) {
            switch(preferences.getString("theme", null)){
                case "handwritten":
                    title.setTypeface(ResourcesCompat.getFont(NewSchool.this, R.font.amatricbold));
                    break;
            }
        }

        // If the asset is unreadable or malformed, the error is only printed; the country spinner
        // stays empty and enternewschool then refuses to send.
        try {
            loadCountries();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A Spinner also reports its first selection after the adapter is set, so the city list is
        // filled once without user action.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                try {
                    filterCities();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        searchcities.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Every character typed re-reads and re-parses city.json and rebuilds the city
            // adapter.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    filterCities();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads a whole asset into one byte array and decodes it with the platform default charset; on
     * IOException it returns an empty string, which makes the JSON constructors in the callers
     * throw.
     */
    public String readAsset(String filepath){
        String json = null;
        try {
            InputStream is = getAssets().open(filepath);

            // The buffer size comes from available() and is filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer);

        } catch (IOException ex) {
            Log.e("ERRORSCO",  ex.toString());
            json = "";
        }
        return json;
    }
    public EditText searchcities;
    /**
     * Maps the displayed country to its key in city.json: "Deutschland" becomes "Germany",
     * "Polska" becomes "Poland", and other names are used as they are. A key that is missing
     * throws, and both callers catch that.
     */
    public void filterCities() throws JSONException {
        ArrayList<String> cities = new ArrayList<>();
        JSONObject obj = new JSONObject(readAsset("city.json"));
        String auswahl = "";
        switch(spinner.getSelectedItem().toString()){
            case "Deutschland":
                auswahl = "Germany";
                break;
            case "Polska":
                auswahl = "Poland";
                break;
            default:
                auswahl = spinner.getSelectedItem().toString();
        }

        // getString returns the value's text whether it is stored as an array or as a string
        // holding one; that text is then parsed as an array.
        JSONArray jsonArray = new JSONArray(obj.getString(auswahl));
        for (int i = 0; i < jsonArray.length(); i++) {
            // A case-insensitive prefix match: the search text "ber" keeps "Berlin" but drops
            // "Oberhausen"; an empty search keeps every city.
            if(searchcities.getText().toString().equals("") || jsonArray.getString(i).toLowerCase().startsWith(searchcities.getText().toString().toLowerCase())){
                    cities.add(jsonArray.getString(i));
            }
        }
        // A new adapter replaces the old one each time, so the previous city selection is reset.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, cities);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner2.setAdapter(dataAdapter);
    }
    /**
     * land.json must be an array of objects that each have a "name" field; the local spinner
     * refers to the same view as the field of that name.
     */
    public void loadCountries() throws JSONException {
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        ArrayList<String> land = new ArrayList<>();

        JSONArray jsonArray = new JSONArray(readAsset("land.json"));

        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is turned back into text and parsed again as an object before its name
            // is read.
            JSONObject object = new JSONObject(jsonArray.get(i).toString());
            land.add(object.getString("name"));

        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, land);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }
    /**
     * Returns true without inflating a menu, so no menu items appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed without doing anything; other items go to the drawer toggle
        // and then to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        if(drawerToggle.onOptionsItemSelected(item)){
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

}
