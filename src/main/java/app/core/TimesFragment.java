/*
 * Shows the list of period times built from the cached "olduhrzeiten" JSON array in the "Daten"
 * preferences. onCreateView applies the stored theme through ThemeApplier before inflating.
 * onViewCreated then parses the array into numbered lesson lines and pause markers and writes the
 * text into the Wechselblock view. Nothing is fetched here; without the cache, a toast is shown
 * and the view gets empty text.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import de.soltenix.scoplanner.R;

/**
 * View to show the times (Uhrzeiten)
 */
public class TimesFragment extends Fragment {
    public SharedPreferences prefs;
    public View rootView;
    public Activity mact;
    public Context con;

    /**
     * con must be an Activity, because onViewCreated casts it and looks the text view up in that
     * activity.
     */
    public TimesFragment(Context con){
        this.con = con;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created only for its constructor, which sets the theme on con before the layout below is
        // inflated.
        ThemeApplier applier = new ThemeApplier(con);

        return inflater.inflate(R.layout.uhrzeiten, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;
        mact =  (Activity) con;
        prefs = con.getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        super.onActivityCreated(savedInstanceState);

        //Selecting textviews
        TextView wechseltext = (TextView) mact.findViewById(R.id.Wechselblock);

        String uid = prefs.getString("usercode", null);

        //Try-Except to load the times
        String uhrzeiten = "";
        // A missing cache leaves uhrzeiten empty, so the text view is cleared rather than left
        // unchanged.
        if(prefs.getString("olduhrzeiten", null) != null){
            try{
                JSONArray uhrzeitenarr = new JSONArray(prefs.getString("olduhrzeiten", null));
                // i counts lessons only, so pauses do not advance the numbering.
                int i = 1;
                for(int b = 0; uhrzeitenarr.length() > b; b++){
                    JSONObject tmp = new JSONObject(uhrzeitenarr.getJSONObject(b).toString());
                    // An entry whose trimmed "a" is "p" is a pause. Any other entry needs both "a"
                    // and "e". For example,
                    // [{"a":"08:00","e":"08:45"},{"a":"p"},{"a":"08:50","e":"09:35"}] gives "1.
                    // Stunde: 08:00 Uhr - 08:45 Uhr", then "Pause", then "2. Stunde: 08:50 Uhr -
                    // 09:35 Uhr".
                    if(tmp.getString("a").trim().equals("p")){
                        uhrzeiten = uhrzeiten + "Pause \n\n ";
                    }else{
                        uhrzeiten = uhrzeiten + i + ". Stunde: " + tmp.getString("a") + " Uhr - " + tmp.getString("e") + " Uhr \n\n ";
                        i++;
                    }
                }
            }catch (Exception e){
                // Because uhrzeiten is declared outside the try, the lines built before a bad
                // entry are still shown below.
                Toast.makeText(con, getString(R.string.unknownerror), Toast.LENGTH_LONG).show();
                Log.e("Fehler", e.toString());
            }

        } else {
            Toast.makeText(con, getString(R.string.stundenplannichtabr), Toast.LENGTH_LONG).show();
        }
        //setting text of the textviews
        wechseltext.setText(uhrzeiten);



    }
}
