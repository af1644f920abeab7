/*
 * Sets the context's theme from the "theme" string in the "Daten" preferences, choosing the
 * colour-blind "Farben" style family whenever a "farbenblind" value is stored. All the work
 * happens in the constructor, so creating an instance is enough. Because it calls setTheme, it has
 * to run before a layout is inflated for those views to pick up the style. Each recognised choice
 * is logged under the tag MODE.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.soltenix.scoplanner.R;

public class ThemeApplier {
    public SharedPreferences prefs;

    public ThemeApplier(Context con){
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(con);
        prefs = con.getSharedPreferences("Daten", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // With no stored theme, the dark style is applied and nothing is logged.
        if(prefs.getString("theme", null) != null){
            // Only presence is tested: any stored farbenblind string, whatever its text, selects
            // the Farben styles.
            if(prefs.getString("farbenblind", null) != null){
                // A theme value that matches none of the cases applies no style, so the context
                // keeps its current theme.
                switch (prefs.getString("theme", null)) {
                    case ("dark"):
                        con.setTheme(R.style.AppDarkFarben);
                        Log.i("MODE", "dark");
                        break;

                    case ("light"):
                        con.setTheme(R.style.AppLightFarben);
                        Log.i("MODE", "light");
                        break;

                    case ("grey"):
                        con.setTheme(R.style.AppGrayFarben);
                        Log.i("MODE", "grey");
                        break;

                    case ("colorful"):
                        con.setTheme(R.style.AppTanjaFarben);
                        Log.i("MODE", "bunt");
                        break;
                    // material maps to AppNew in both branches, so the farbenblind flag has no
                    // effect on it.
                    case ("material"):
                        con.setTheme(R.style.AppNew);
                        Log.i("MODE", "material");
                        break;
                }

            }else{
                switch (prefs.getString("theme", null)) {
                    case ("dark"):
                        con.setTheme(R.style.AppDark);
                        Log.i("MODE", "dark");
                        break;

                    case ("light"):
                        con.setTheme(R.style.AppLight);
                        Log.i("MODE", "light");
                        break;

                    case ("grey"):
                        con.setTheme(R.style.AppGray);
                        Log.i("MODE", "grey");
                        break;

                    case ("colorful"):
                        con.setTheme(R.style.AppTanja);
                        Log.i("MODE", "bunt");
                        break;
                    case ("material"):
                        con.setTheme(R.style.AppNew);
                        Log.i("MODE", "material");
                        break;
                }
            }
        }else{
            // Every other branch requires a stored theme; this default is the only path taken on a
            // fresh install.
            con.setTheme(R.style.AppDark);
        }
    }
}
