/*
 * Shows a list of subjects taken from the "oldfache" entry in the "Daten" preferences. That entry
 * is a JSON array of arrays, and the first element of each inner array becomes one list row.
 * onCreate sets up the toolbar and navigation drawer and fills the list once from stored data. It
 * then starts a SchoolDataFetcher thread and polls it on the main thread every 100 ms. When the
 * thread has ended, it rebuilds the list from preferences.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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

import app.core.ThemeApplier;
import app.core.SubjectAdapter;
import app.core.TextValue;
import app.core.NavigationController;
import app.core.SchoolDataFetcher;

import java.util.ArrayList;

import org.json.JSONArray;

public class Faecher extends AppCompatActivity {

    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public SharedPreferences preferences;

    /**
     * Replaced by a new list on every loadSubjects call, so any reference to an earlier list is
     * not updated.
     */
    public ArrayList<TextValue> subjects = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new ThemeApplier(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faecher);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Context context = getApplicationContext();
        // Klausursetter opens the same "Daten" file, so both screens read the same stored values.
        preferences = context.getSharedPreferences("Daten", Context.MODE_PRIVATE);
        preferences.edit();

        drawerLayout = (DrawerLayout) findViewById(R.id.activity_drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the drawer indicator to the drawer's current open or closed state.
        drawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView = (NavigationView) findViewById(R.id.nv);
        NavigationController navigationController = new NavigationController(navigationView, this);

        loadSubjects();

        // The fetcher is polled with isAlive below, so it must run as its own thread after start.
        SchoolDataFetcher dataLoader = new SchoolDataFetcher(this, "showfl", getWindow().getDecorView().getRootView());
        dataLoader.start();

        // The no-argument Handler binds to the looper of the thread it is created on. Here that is
        // the main thread, so loadSubjects runs where it may touch the ListView.
        final android.os.Handler loaderHandler = new android.os.Handler();

        // Poll until the loader thread has finished, then reload the list
        loaderHandler.postDelayed(new Runnable(){
            // Each run either reposts itself 100 ms later or reloads the list, so loadSubjects
            // runs exactly once after the fetcher ends.
            public void run(){
                if(dataLoader.isAlive()){
                    loaderHandler.postDelayed(this, 100);
                }else{
                    loadSubjects();
                }
            }
        }, 100);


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

    public void loadSubjects(){
        subjects = new ArrayList<>();

        ArrayList<String> teachers = new ArrayList<>();
        // With no stored data, a toast is shown and an empty adapter is still set, which clears
        // any rows shown before.
        if(preferences.getString("oldfache" , null) != null){
            try{
                JSONArray json = new JSONArray(preferences.getString("oldfache", null).toString());
                // For example, [["A",1],["B",2]] gives two rows, "A" then "B"; only index 0 of
                // each inner array is read.
                for(int i = 0; json.length() > i; i++ ){
                    JSONArray subject = new JSONArray(json.getJSONArray(i).toString());

                    subjects.add(new TextValue(
                            subject.getString(0).toString()
                    ));
                }
            }catch(Exception e) {
                // On any parse error, rows added before the failure stay in the list. The adapter
                // below is still set with them.
                Toast.makeText(getApplicationContext(), getString(R.string.unknownerror), Toast.LENGTH_LONG).show();
                Log.e("Fehler", e.toString());
            }
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.stundenplannichtabr), Toast.LENGTH_LONG).show();
        }

        // A new adapter is built on each call, so the ListView always shows the current subjects
        // list.
        SubjectAdapter adapter = new SubjectAdapter(this, 0, subjects);
        ListView subjectList = (ListView) findViewById(R.id.faecherlist);
        subjectList.setAdapter(adapter);
    }
}
