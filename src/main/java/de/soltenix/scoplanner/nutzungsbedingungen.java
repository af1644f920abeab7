/*
 * Shows the terms page from the server in a WebView, under a toolbar whose home button opens
 * MainActivity. The stored theme only affects the font of the separate textView.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.core.ThemeApplier;

public class nutzungsbedingungen extends AppCompatActivity {
    public SharedPreferences preferences;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        new ThemeApplier(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nutzungsbedingungen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Context context = this.getApplicationContext();
        preferences = context.getSharedPreferences("Daten", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView wv = findViewById(R.id.webviewnutzungsbe);
        WebSettings webSettings = wv.getSettings();
        // Every request from this WebView carries this user agent instead of the default one.
        webSettings.setUserAgentString("ScoPlanner App");
        // With a WebViewClient set, links clicked in the page load inside this WebView instead of
        // being handed to another app. JavaScript stays at its default, disabled.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl("https://timetable.example/nutzde.php");

        TextView tv = (TextView) findViewById(R.id.textView);
        // Without a stored theme the switch is skipped; only mira sets the bold font.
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
	public boolean onOptionsItemSelected(MenuItem item) {
        // Up starts MainActivity with a plain intent and still returns the superclass result.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
        }
		return super.onOptionsItemSelected(item);
	}
}
