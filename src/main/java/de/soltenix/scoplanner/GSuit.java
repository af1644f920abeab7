/*
 * Activity that only inflates the activity_gsuit layout, with no toolbar, drawer or data setup.
 */
package de.soltenix.scoplanner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GSuit extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsuit);
    }
}
