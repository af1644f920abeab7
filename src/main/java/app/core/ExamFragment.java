/*
 * Shows the cached exam list. Once the view exists, it reads the JSON array stored under
 * "oldklausuren" in the "Daten" preferences and keeps only entries whose "nak" field is "ak". It
 * then binds the resulting ExamEntry list to the ListView through ExamAdapter. A toast appears
 * when the cache is missing or cannot be parsed, and the list is still shown with whatever entries
 * were read.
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
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.soltenix.scoplanner.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamFragment extends Fragment {
    public Context context = null;
    public View rootView;
    public Activity activity;

    public SharedPreferences prefs;
    public ArrayList<ExamEntry> exams = new ArrayList<>();

    /**
     * The context must be an Activity, because onViewCreated casts it to one to find the list
     * view.
     */
    public ExamFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.klausur, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
        activity = (Activity) context;
        prefs = context.getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        prefs.edit();

        super.onActivityCreated(savedInstanceState);
        exams = new ArrayList<>();

        prefs.getString("usercode", null);

        if (prefs.getString("oldklausuren", null) != null) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.getString("oldklausuren", null).toString());
                for (int i = 0; jsonArray.length() > i; i++) {
                    JSONObject oldhausaufgabe = new JSONObject(jsonArray.getJSONObject(i).toString());
                    // Only entries whose trimmed "nak" value equals "ak" are listed; for example "
                    // ak " passes, while "nak" is skipped, and a missing key throws into the catch
                    // below.
                    if (oldhausaufgabe.getString("nak").trim().equals("ak")) {
                        // Every entry starts as not done; the JSON keys fach, tag, wochentag,
                        // anfang, ende and wo fill subject, date, weekday, start, end and room.
                        exams.add(new ExamEntry(oldhausaufgabe.getInt("id"), oldhausaufgabe.getString("fach"), oldhausaufgabe.getString("tag"), oldhausaufgabe.getString("wochentag"), oldhausaufgabe.getString("anfang"), oldhausaufgabe.getString("ende"), oldhausaufgabe.getString("wo"), false));
                    }
                }
            } catch (Exception ex) {
                // A parse failure ends the loop, so exams keeps only the entries added before the
                // bad one and is still bound below.
                Toast.makeText(context, getString(R.string.unknownerror), Toast.LENGTH_LONG).show();
                Log.e("Fehler", ex.toString());
            }

        } else {
            // With no cached array the adapter below is bound to an empty list.
            Toast.makeText(context, getString(R.string.stundenplannichtabr), Toast.LENGTH_LONG).show();
        }
        // The list is looked up on the activity, not on rootView, so the klausur layout must
        // already be attached to that activity when this runs.
        ExamAdapter adapter = new ExamAdapter(context, 0, exams);

        // Attach the adapter to a ListView
        ListView listView = activity.findViewById(R.id.listviewkl);

        // Here, you set the data in your ListView
        listView.setAdapter(adapter);
    }
}
