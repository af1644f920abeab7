/*
 * Offers links to voice-assistant pages and a way back to the main screen. onCreate enables the
 * toolbar's up arrow, and onOptionsItemSelected answers it by starting MainActivity. alexa and
 * googleassistant each hand a fixed web address to whichever app handles ACTION_VIEW for it.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.ThemeApplier;

public class SmartHome extends AppCompatActivity {
    public SharedPreferences preferences;

    /**
     * Opens a fixed web address in whatever app handles ACTION_VIEW for that link.
     */
    public void alexa(View view){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://skills-store.amazon.de/deeplink/dp/B07P1D4KVT"));
        startActivity(intent);
    }

    /**
     * Works the same way as alexa, with a different fixed web address.
     */
    public void googleassistant(View view){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://assistant.google.com/services/a/uid/000000174201ff8b"));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new ThemeApplier(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home);
        Toolbar bar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(bar);

        preferences = getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        preferences.edit();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow starts MainActivity as a new activity. The item still falls through to the
        // superclass, and its result is what gets returned.
        if (item.getItemId()==android.R.id.home){
            Intent o = new Intent(this, MainActivity.class);
            startActivity(o);
        }
        return super.onOptionsItemSelected(item);
    }

}
