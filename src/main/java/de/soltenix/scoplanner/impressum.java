/*
 * Displays a static screen with a toolbar whose home button opens MainActivity, switching the
 * textView's font when the stored theme is mira.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.core.ThemeApplier;

public class impressum extends AppCompatActivity {
    public SharedPreferences preferences;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so its changes to the activity come before the layout is
        // inflated.
        new ThemeApplier(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_impressum);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences("Daten", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = preferences.edit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tv = (TextView) findViewById(R.id.textView);
        // A missing theme skips the switch, since switching on a null String would throw; only
        // mira changes the font.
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
        // Starts MainActivity on the home button, then lets the superclass handle the item too.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
        }
		return super.onOptionsItemSelected(item);
	}
}
