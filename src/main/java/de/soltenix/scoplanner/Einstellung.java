/*
 * Settings screen that preselects the stored theme and colour-blind flag, writes the user's
 * choices back on save and restarts the main screen so they take effect. onCreate must run before
 * save, since it creates the editor and the widgets that save reads. The drawer toggle that
 * onCreate installs also handles the action bar's home button.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.core.NavigationController;
import app.core.ThemeApplier;

import java.util.Arrays;
import java.util.List;

/**
 * Settings: the theme and the colour-blind flag, stored as "theme" and "farbenblind" in the
 * "Daten" preferences, where ThemeApplier reads them when the next screen starts.
 */
public class Einstellung extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public Spinner themeSpinner;
    public CheckBox colourBlind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate and setContentView, so whatever it applies to this
        // activity is in place before the layout is inflated.
        new ThemeApplier(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einstellung);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preferences = getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        // One editor is kept for the activity's lifetime and reused by save.
        editor = preferences.edit();

        drawerLayout = (DrawerLayout) findViewById(R.id.activity_drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigationView = (NavigationView) findViewById(R.id.nv);
        new NavigationController(navigationView, this);

        // The spinner shows the stored theme names; without a stored theme, ThemeApplier uses dark.
        List<String> themes = Arrays.asList(getResources().getStringArray(R.array.themes));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, themes);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        themeSpinner = (Spinner) findViewById(R.id.themespinner);
        themeSpinner.setAdapter(adapter);
        // indexOf returns -1 for a stored name that is not in the array, and Math.max turns it
        // into 0, so an unknown theme preselects the first entry instead of throwing.
        themeSpinner.setSelection(Math.max(0, themes.indexOf(preferences.getString("theme", "dark"))));

        colourBlind = (CheckBox) findViewById(R.id.farbenblind);
        // Only the key's presence counts, which matches how save writes or removes it.
        colourBlind.setChecked(preferences.getString("farbenblind", null) != null);
    }

    public void save(View view) {
        editor.putString("theme", themeSpinner.getSelectedItem().toString());
        // ThemeApplier takes any stored "farbenblind" value as set, so unticking removes the key.
        if (colourBlind.isChecked()) {
            editor.putString("farbenblind", "true");
        } else {
            editor.remove("farbenblind");
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the MainActivity started next already reads the new values.
        editor.apply();
        Toast.makeText(getApplicationContext(), "Gespeichert", Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated, so the home button is the only item that reaches
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button and opens or closes the drawer; other items fall
        // through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
