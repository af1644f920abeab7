/*
 * Drives a popup for entering homework. The constructor wires the close button and fills the
 * subject spinner from the backend's subject list. It caches that list and each subject's code in
 * the "Daten" preferences, and falls back to the cached list when the request fails. The send
 * button turns the chosen subject into its cached code, sends subject and task text to the
 * backend, queues the request in preferences if it fails, and then restarts MainActivity. The
 * passed context must be an Activity, because it is finished after sending.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import de.soltenix.scoplanner.MainActivity;
import de.soltenix.scoplanner.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;

import util.StringHelper;

public class HomeworkPopup {
    public Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;
    public View view;
    public PopupWindow popup;
    public HomeworkPopup(Context context, View view, PopupWindow popup) {
        this.context = context;
        this.view = view;
        this.popup = popup;
        ((ImageButton) view.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkPopup.this.popup.dismiss();
            }
        });
        // The application context's preferences hold the user code, the cached subject list and
        // the per-subject codes that the send handler reads.
        this.preferences = context.getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
        Spinner days = (Spinner) view.findViewById(R.id.fach2);
        ArrayList<String> facherlist = new ArrayList<>();
        // A missing user code is concatenated into the URL as the text "null".
        String usercode = preferences.getString("usercode", null);
        try {
            String url = "https://app-backend.example/" + "app/getfl.php?isnew=true&code=" + usercode;
            URL obj = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) obj.openConnection();
            // Both timeouts are 1250 milliseconds, so a slow server quickly drops to the cached
            // fallback in the catch block.
            connection.setConnectTimeout(1250);
            connection.setReadTimeout(1250);
            int responseCode = connection.getResponseCode();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));

            String inputLine;
            StringBuffer response = new StringBuffer();


            // The whole body is read line by line and joined without line breaks.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            // The raw reply is cached before parsing so later failures can rebuild the spinner
            // from it.
            editor.putString("oldfache", response.toString());
            editor.apply();
            JSONArray jsonArray = new JSONArray(response.toString());
            // The reply is a JSON array of pairs: element 0 is the shown subject name and element
            // 1 its code, saved as "Fachcode_" plus the name. A pair ["Art","x1"] adds "Art" to
            // the list and stores "x1" under "Fachcode_Art".
            for (int i = 0; jsonArray.length() > i; i++) {
                JSONArray array = new JSONArray(jsonArray.getJSONArray(i).toString());
                facherlist.add(array.getString(0).toString());
                editor.putString("Fachcode_" + array.getString(0).toString(), array.getString(1).toString());
                editor.apply();
            }

        } catch (Exception e) {
            // Any failure, network or parse, lands here. The cached reply supplies only the names,
            // and the subject codes are not rewritten. Without a cache the list stays empty and a
            // toast is shown.
            if (preferences.getString("oldfache", null) != null) {
                try {
                    JSONArray jsonArray = new JSONArray(preferences.getString("oldfache", null).toString());
                    for (int i = 0; jsonArray.length() > i; i++) {
                        JSONArray array = new JSONArray(jsonArray.getJSONArray(i).toString());
                        facherlist.add(array.getString(0).toString());
                    }
                } catch (Exception er) {
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.unknownerror), Toast.LENGTH_LONG).show();
                    Log.e("Fehler", er.toString());
                }
            } else {
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.stundenplannichtabr), Toast.LENGTH_LONG).show();
            }
            Log.e("Fehler", e.toString());
        }
        // The spinner is filled even when the list is empty, so the send handler has to cope with
        // no selection.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this.context, R.layout.spinner_item, facherlist);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        days.setAdapter(dataAdapter);

        Button send = (Button) view.findViewById(R.id.button9);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A checked box adds teilenanalle=true to the request.
                String teilenan = "";
                if (((CheckBox) HomeworkPopup.this.view.findViewById(R.id.hausaufgabenall)).isChecked()) {
                    teilenan = "&teilenanalle=true";
                }
                String fachcode = "";
                Spinner days = (Spinner) HomeworkPopup.this.view.findViewById(R.id.fach2);
                // With no selection, or no stored code for the selected name, the subject code
                // stays empty.
                if (days.getSelectedItem() != null && HomeworkPopup.this.preferences.getString(StringHelper.builderOf("Fachcode_").append(days.getSelectedItem().toString()).toString(), null) != null) {
                    fachcode = HomeworkPopup.this.preferences.getString(StringHelper.builderOf("Fachcode_").append(days.getSelectedItem().toString()).toString(), null);
                }
                EditText edittext = (EditText) HomeworkPopup.this.view.findViewById(R.id.was2);
                String usercode = HomeworkPopup.this.preferences.getString("usercode", null);
                // URLEncoder turns spaces into +, which the replace calls change to %20, so "a b"
                // is sent as a%20b.
                String urlstring = "";
                try {
                    // Parameters are percent-encoded so the entered text cannot add query parameters
                    urlstring = "https://app-backend.example/app/haein.php?isnew=false" +
                            teilenan + "&uid=" + usercode + "&facher=" +
                            URLEncoder.encode(fachcode, "UTF-8").replace("+", "%20") + "&was=" +
                            URLEncoder.encode(edittext.getText().toString(), "UTF-8").replace("+", "%20") + "%20&detais=%20";
                    URL obj = new URL(urlstring);
                    HttpURLConnection connection = (HttpURLConnection) obj.openConnection();
                    connection.setConnectTimeout(1250);
                    connection.setReadTimeout(1250);
                    int responseCode = connection.getResponseCode();
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));

                    String inputLine;
                    StringBuffer response = new StringBuffer();


                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    // A "Fehler" reply is reported, and the popup stays open with the entry.
                    if(response.toString().equals("Fehler")) {
                        Log.e("Fehler", "Ja");
                        Toast.makeText(HomeworkPopup.this.context.getApplicationContext(), HomeworkPopup.this.context.getString(R.string.unknownerror), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    Log.e("Fehler", e.toString());
                    // Store the request so it can be sent later when a network is available
                    String torun = urlstring;
                    // New entries go after any earlier queued ones, joined by "§§§§§", so a queue
                    // holding A becomes A§§§§§B after queuing B.
                    if (HomeworkPopup.this.preferences.getString("hausaufgabendanacheintragenwennnetz", null) != null) {
                        torun = HomeworkPopup.this.preferences.getString("hausaufgabendanacheintragenwennnetz", null) + "§§§§§" + torun;
                    }
                    HomeworkPopup.this.editor.putString("hausaufgabendanacheintragenwennnetz", torun);
                    HomeworkPopup.this.editor.apply();
                }
                // Runs when the request succeeded or was queued. It restarts MainActivity and
                // closes the current activity.
                Intent intent = new Intent(HomeworkPopup.this.context, MainActivity.class);
                HomeworkPopup.this.context.startActivity(intent);
                ((Activity) HomeworkPopup.this.context).finish();
            }
        });
    }
}
