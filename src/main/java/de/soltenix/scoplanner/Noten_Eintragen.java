/*
 * Shows, adds and deletes the grades of the currently selected subject, and shows the average oral
 * and written grade. The "Daten" preferences store the subject name under "aknotenfach" and that
 * subject's grades, as a JSON array string, under the subject name itself. Each grade object has
 * fach, note, art (1 oral, 2 written) and datum fields. onCreate sends the user to Faecher when no
 * subject is set; otherwise loadNotes parses the array into GradeEntry rows of a swipe list with a
 * delete action and averages the grades on a 0–15 scale through gradeToIndex and gradeLabel.
 * add_note opens a popup, appends one grade to the stored string and calls loadNotes again.
 */
package de.soltenix.scoplanner;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AppCompatActivity;


import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.navigation.NavigationView;

import app.core.ThemeApplier;
import app.core.GradeAdapter;
import app.core.NavigationController;
import app.core.GradeEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Noten_Eintragen extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * loadNotes replaces this list on every call; onCreate may add one empty placeholder entry to
     * it.
     */
    public ArrayList<GradeEntry> gradeEntries = new ArrayList<GradeEntry>();

    /**
     * -1 means no grade of that kind has been counted; loadNotes resets both values before it
     * recomputes them.
     */
    public int mundlichnote = -1;
    public int schriftlichenote = -1;

    //Popup for adding a note
    public void add_note(View view){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
// Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.popup_addnote,null);

// Initialize a new instance of popup window
        final PopupWindow mPopupWindow = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        );

// Set an elevation value for popup window
        mPopupWindow.setElevation(5.0f);
        // The popup is centered over layoutforpopup and fills the screen; the true flag passed
        // above makes it focusable so its spinners and buttons take input.
        mPopupWindow.showAtLocation((View) findViewById(R.id.layoutforpopup), Gravity.CENTER, 0, 0);

// Get a reference for the custom view close button
        ImageButton closeButton = (ImageButton) customView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss the popup window
                mPopupWindow.dismiss();
            }
        });
        Button button = (Button) customView.findViewById(R.id.button8);
        Spinner selectnote = (Spinner) customView.findViewById(R.id.note_spinner);
        Spinner selectart = (Spinner) customView.findViewById(R.id.art);
        // Sixteen labels from best to worst; each one is a key in gradeToIndex, so a saved grade
        // maps to an index from 15 down to 0.
        ArrayList<String> art = new ArrayList<>();
        art.add("1+");
        art.add("1");
        art.add("1-");
        art.add("2+");
        art.add("2");
        art.add("2-");
        art.add("3+");
        art.add("3");
        art.add("3-");
        art.add("4+");
        art.add("4");
        art.add("4-");
        art.add("5+");
        art.add("5");
        art.add("5-");
        art.add("6");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, art);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        selectnote.setAdapter(dataAdapter);

        // Only the exact text "mündliche Note" is stored as art 1; the save handler treats any
        // other choice as art 2.
        ArrayList<String> art1 = new ArrayList<>();
        art1.add("mündliche Note");
        art1.add("schriftliche Note");
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, R.layout.spinner_item, art1);
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item);

        selectart.setAdapter(dataAdapter1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Spinner selectnote = (Spinner) customView.findViewById(R.id.note_spinner);
                Spinner selectart = (Spinner) customView.findViewById(R.id.art);
                String note = selectnote.getSelectedItem().toString();
                Integer art;
                if(!selectart.getSelectedItem().toString().equals("mündliche Note")){
                    art = 2;
                }
                else{
                    art = 1;
                }
                // The date is stored as a two-digit day, two-digit month and four-digit year,
                // separated by dots.
                String date = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());

                // With no subject selected nothing is saved, but the popup is still dismissed and
                // the list reloaded.
                if(preferences.getString("aknotenfach", null)!= null){
                    if(preferences.getString(preferences.getString("aknotenfach", null), null)!= null){
                        try{
                            // The stored text is parsed only to check that it is valid and to read
                            // its length; the new grade is added by editing the text itself.
                            JSONArray jsonArray = new JSONArray(preferences.getString(preferences.getString("aknotenfach", null), null));
                            if(jsonArray.length() > 0){
                                String list = preferences.getString(preferences.getString("aknotenfach", null), null);
                                // Every "]" in the stored text is removed, the new object is
                                // appended after a comma, and the array is closed again.
                                list = list.replace("]", "");
                                // Only the subject name is escaped with JSONObject.quote; note and
                                // date come from fixed formats. art is written as a string, which
                                // loadNotes still reads with getInt because org.json converts
                                // numeric strings.
                                list = list+ ","+"{\"fach\": "+JSONObject.quote(preferences.getString("aknotenfach", null))+", \"note\": \""+note+"\", \"art\": \""+art+"\", \"datum\": \""+date+"\"}]";
                                editor.putString(preferences.getString("aknotenfach", null), list.toString());
                                editor.apply();
                            }
                            else{
                                // An empty stored array is replaced by an array that holds just
                                // the new grade.
                                String list = "[{\"fach\": "+JSONObject.quote(preferences.getString("aknotenfach", null))+", \"note\": \""+note+"\", \"art\": \""+art+"\", \"datum\": \""+date+"\"}]";
                                editor.putString(preferences.getString("aknotenfach", null), list.toString());
                                editor.apply();
                            }

                        }
                        catch (Exception e){
                            // If the stored text is not a valid array, it is overwritten by an
                            // array with only the new grade, and the earlier content is lost.
                            String list = "[{\"fach\": "+JSONObject.quote(preferences.getString("aknotenfach", null))+", \"note\": \""+note+"\", \"art\": \""+art+"\", \"datum\": \""+date+"\"}]";
                            editor.putString(preferences.getString("aknotenfach", null), list.toString());
                            editor.apply();
                            Log.e("Fehler", e.toString());
                        }

                    }
                    else{
                        // The subject has no stored value yet, so a new array with one grade is
                        // started.
                        String list = "[{\"fach\": "+JSONObject.quote(preferences.getString("aknotenfach", null))+", \"note\": \""+note+"\", \"art\": \""+art+"\", \"datum\": \""+date+"\"}]";
                        editor.putString(preferences.getString("aknotenfach", null), list.toString());
                        editor.apply();
                    }
                }

                // Dismiss the popup window
                mPopupWindow.dismiss();
                // SharedPreferences apply updates the in-memory values at once, so loadNotes reads
                // the new grade even before it is written to disk.
                loadNotes();



            }
        });
    }
    //Converts a grade index back into its label
    public String gradeLabel(int index) {
        switch (index) {
            case 15: return "1+";
            case 14: return "1";
            case 13: return "1-";
            case 12: return "2+";
            case 11: return "2";
            case 10: return "2-";
            case 9: return "3+";
            case 8: return "3";
            case 7: return "3-";
            case 6: return "4+";
            case 5: return "4";
            case 4: return "4-";
            case 3: return "5+";
            case 2: return "5";
            case 1: return "5-";
            default: return "6";
        }
    }
    //Converts a grade label into its index (0 for unknown grades)
    public int gradeToIndex(String value) {
        // "6" has no case of its own and falls through to the default, so it shares index 0 with
        // unknown labels.
        switch (value) {
            case "1+": return 15;
            case "1": return 14;
            case "1-": return 13;
            case "2+": return 12;
            case "2": return 11;
            case "2-": return 10;
            case "3+": return 9;
            case "3": return 8;
            case "3-": return 7;
            case "4+": return 6;
            case "4": return 5;
            case "4-": return 4;
            case "5+": return 3;
            case "5": return 2;
            case "5-": return 1;
            default: return 0;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ThemeApplier is created before super.onCreate and setContentView; the reference is
        // not used again.
        ThemeApplier themeApplier = new ThemeApplier(Noten_Eintragen.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noten__eintragen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        preferences = getApplicationContext().getSharedPreferences("Daten", MODE_PRIVATE);
        // This one editor is shared by add_note and the delete handler in loadNotes.
        editor = preferences.edit();
        drawerLayout = findViewById(R.id.activity_drawer);
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout, R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView = (NavigationView) findViewById(R.id.nv);
        NavigationController controller = new NavigationController(navigationView,Noten_Eintragen.this);

        // Faecher is started without finishing this activity, and no list is set up here.
        if(preferences.getString("aknotenfach", null) == null){
            startActivity(new Intent(this, Faecher.class));
        }
        else{
            try{
                // If parsing fails, the error is only logged and the checks below still run.
                if(new JSONArray(preferences.getString(preferences.getString("aknotenfach", null), null)).length() == 0){
                    // The placeholder row has an empty grade, art 0 and an empty date, so the list
                    // shows one row instead of none.
                    gradeEntries.add(new GradeEntry("", 0,"") );
                    GradeAdapter adapter = new GradeAdapter(Noten_Eintragen.this, 0, gradeEntries);
                    SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.noten);
                    listView.setAdapter(adapter);
                }
            }
            catch (Exception e){
                Log.e("Fehler", e.toString());
            }
            if(preferences.getString(preferences.getString("aknotenfach", null), null) == null){
                gradeEntries.add(new GradeEntry("", 0,"") );
                GradeAdapter adapter = new GradeAdapter(Noten_Eintragen.this, 0, gradeEntries);
                SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.noten);
                listView.setAdapter(adapter);
            }
            else{

                // loadNotes sets the swipe menu and an adapter first; for an empty array the block
                // below then sets a placeholder adapter, which replaces it while the menu and
                // listener stay. loadNotes has already replaced the list, so only one placeholder
                // is present.
                loadNotes();
                try{

                    if(new JSONArray(preferences.getString(preferences.getString("aknotenfach", null), null)).length() == 0){
                        gradeEntries.add(new GradeEntry("", 0,"") );
                        GradeAdapter adapter = new GradeAdapter(Noten_Eintragen.this, 0, gradeEntries);
                        SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.noten);
                        listView.setAdapter(adapter);
                    }
                }
                catch (Exception e){
                    Log.e("Fehler", e.toString());
                }

            }
        }



    }
    public void insertha(View view){
    }

    public void loadNotes(){
        // A fresh list per call, so reloading after an add or delete never shows duplicate rows.
        gradeEntries= new ArrayList<GradeEntry>();
        mundlichnote = -1;
        schriftlichenote = -1;
        int mundlichsumme = 0, mundlichzahl = 0, schriftlichsumme = 0, schriftlichzahl = 0;
        ArrayList<String> notenliste = new ArrayList<>();
        try{
            String json = "";
            if(preferences.getString("aknotenfach", null) == null || preferences.getString(preferences.getString("aknotenfach", null), null) == null){
                json = "";

            }
            else{
                json = preferences.getString(preferences.getString("aknotenfach", null), null);
            }
            // When no subject or no stored value exists, json is empty and parsing throws, so the
            // user sees the error toast and the list stays empty.
            JSONArray jsonArray = new JSONArray(json.toString());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = new JSONObject(jsonArray.getJSONObject(i).toString());
                if(object.getInt("art") == 1){
                    // Mean of all grade indices of that kind so far, rounded to the nearest index,
                    // so the order does not matter. E.g. indices 15, 5, 9 give 29/3, rounded 10.
                    // Any art other than 1 counts as written.
                    mundlichsumme += gradeToIndex(object.getString("note"));
                    mundlichnote = Math.round((float) mundlichsumme / ++mundlichzahl);
                } else {
                    schriftlichsumme += gradeToIndex(object.getString("note"));
                    schriftlichenote = Math.round((float) schriftlichsumme / ++schriftlichzahl);
                }
                // Rows are added in stored order, so a row's list position equals its index in the
                // JSON array; the delete handler depends on this.
                gradeEntries.add(new GradeEntry(object.getString("note"), object.getInt("art"), object.getString("datum")) );
            }


        }
        catch (Exception e){
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.unknownerror), Toast.LENGTH_LONG);
            toast.show();
            Log.e("Fehler", e.toString());
        }
        // Each row gets one red delete item, 90 dp wide, so that item is always menu index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(convertDp2Px(90));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }

            private int convertDp2Px(int dp) {
                float density = getResources().getDisplayMetrics().density;
                // Rounds dp to pixels; at density 2.0, 90 dp gives 90*2+0.5 = 180.5, which is cut
                // to 180.
                return  (int) (dp*density + 0.5f);
            }
        };
        GradeAdapter adapter = new GradeAdapter(Noten_Eintragen.this, 0, gradeEntries);

        SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.noten);
        listView.setMenuCreator(creator);
        listView.setAdapter(adapter);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        Log.i("i", String.valueOf(position));

                        try{
                            // The stored array is parsed again, the element at the swiped position
                            // is removed, and the result is saved; loadNotes then rebuilds the
                            // rows and averages.
                            JSONArray jsonArray = new JSONArray(preferences.getString(preferences.getString("aknotenfach", null), null));
                            jsonArray.remove(position);
                            editor.putString(preferences.getString("aknotenfach", null), jsonArray.toString());
                            editor.apply();
                            loadNotes();

                        }
                        catch(Exception ex){
                            Log.e("Fehler",ex.toString());
                        }
                        Log.i("i", "");
                        break;
                }
                return false;
            }
        });

        //Finally we will set the values of our so called "Average"
        TextView mn = (TextView) findViewById(R.id.mundlichnote);
        TextView sn = (TextView) findViewById(R.id.schriftlichnot);
        // gradeLabel turns each rounded average index into a label; the indices 15, 5 and 9
        // average to 10, which shows as "2-".
        mn.setText(gradeLabel(mundlichnote));
        sn.setText(gradeLabel(schriftlichenote));
    }

    /**
     * Returns true without inflating a menu, so no menu items appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed without doing anything; other items go to the drawer toggle
        // and then to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        if(drawerToggle.onOptionsItemSelected(item)){
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
