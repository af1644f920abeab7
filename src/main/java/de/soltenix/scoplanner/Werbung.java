/*
 * Shows a screen whose two public handlers open fixed web links, with the action bar's home button
 * leading to MainActivity. onCreate sets up the toolbar and, for the mira theme, changes the font
 * of the textView.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.core.ThemeApplier;

public class Werbung extends AppCompatActivity {
    public SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Constructed before super.onCreate, so whatever it sets on the activity comes before the
        // layout is inflated.
        new ThemeApplier(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_werbung);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Context context = getApplicationContext();
        preferences = context.getSharedPreferences("Daten",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tv = (TextView) findViewById(R.id.textView);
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

    /**
     * Takes a single View, the form Android needs for a handler named in a layout's onClick
     * attribute. ACTION_VIEW lets the system choose an app for the link; if none can handle it,
     * startActivity throws ActivityNotFoundException.
     */
    public void facepaint(View view){
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.snapchat.com/unlock/?type=SNAPCODE&uuid=LENS_UUID_FACEPAINT&metadata=01"));
        startActivity(myIntent);
    }

    public void cap(View view){
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.snapchat.com/unlock/?type=SNAPCODE&uuid=LENS_UUID_CAP&metadata=01"));
        startActivity(myIntent);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // The home button launches MainActivity with a plain intent; super is still called and its
        // result returned.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
        }
		return super.onOptionsItemSelected(item);
	}
}
