/*
 * Shows a server page inside a WebView under a toolbar with a navigation drawer. onCreate reads
 * the stored user code from the private "Daten" preferences, sets up the drawer toggle on the
 * action bar and loads the page with that code as a query parameter. The options callbacks then
 * route the toolbar's home button to the toggle.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import app.core.ThemeApplier;
import app.core.NavigationController;

public class WebInterface extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ActionBarDrawerToggle drawerToggle;
    public SharedPreferences preferences;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // Constructed with the activity before super.onCreate and setContentView, so anything it
        // sets on the activity is in place before the layout is inflated.
        new ThemeApplier(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_interface);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences("Daten", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = preferences.edit();
        // Navigation Drawer
        drawerLayout = findViewById(R.id.activity_drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Calling syncState after registering the listener makes the toolbar indicator match
        // whether the drawer is currently open.
        drawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView = findViewById(R.id.nv);
        NavigationController navigationController = new NavigationController(navigationView, this);
        WebView wv = findViewById(R.id.webviewdaten);
        WebSettings webSettings = wv.getSettings();
        webSettings.setUserAgentString("ScoPlanner App");
        // A missing code yields null, which string concatenation writes into the query as the text
        // null.
        String code = preferences.getString("usercode", null);
        webSettings.setJavaScriptEnabled(true);
        wv.loadUrl("https://timetable.example/einrichtenapp.php?code=" + code + "&klausuren=1");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
      
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		// The settings item is consumed without any action. Any other item, including the home
		// button enabled in onCreate, goes to the toggle, which opens or closes the drawer when it
		// recognises the item.
		if (id == R.id.action_settings) {
			return true;
		}
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
