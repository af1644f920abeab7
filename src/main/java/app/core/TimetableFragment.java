/*
 * Shows a five-day grid of eight periods from the cached "oldstundenplan" JSON in the "Daten"
 * preferences and colours each cell by its change marker. Tapping a cell opens a popup with
 * subject details and that subject's homework, where entries can be swiped away or added.
 * onViewCreated sets up preferences, swipe-to-refresh and background SchoolDataFetcher threads.
 * onResume and refresh call loadPlan, which redraws from the cache while a "getstd" fetcher runs.
 * Cells carry keys such as "Mo-3" as tags; getinfos uses the tag to look the lesson up in nowplan,
 * which showPlan sets.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import de.soltenix.scoplanner.R;

/**
 * @brief Fragment which shows the MainActivity -> Implements behavior
 */
public class TimetableFragment extends Fragment {
    //Variablen Deklaration

    public SharedPreferences prefs;
    /**
     * Created in onViewCreated; getinfos uses it to cache the raw homework response.
     */
    public SharedPreferences.Editor prefsEditor;
    public View rootView;
    public Activity mact;

    public int pageIndex = 0;
    public Boolean loaded;
    /**
     * Homework entries of the popup currently open. getinfos starts a new list on each call, and
     * the list adapter and swipe-delete positions both index into it.
     */
    public ArrayList<Reminder> reminders = new ArrayList<>();

    public Context con;
    /**
     * The last plan that showPlan parsed. It is null until a cached plan has been read, and
     * getinfos reads cell details from it.
     */
    public JSONObject nowplan;
    /**
     * Group names read by showGroups; it has to be filled before that method runs.
     */
    public JSONArray Uhrzeiten;

    /**
     * con must be an Activity, because onViewCreated casts it.
     */
    public TimetableFragment(Context con){
        this.con = con;
    }


    /**
     * Resolves a theme attribute through the context's current theme, following references, and
     * returns the raw data word. For a colour attribute this is the ARGB value passed to the
     * setters below.
     */
    public static int getThemeColor(Context context, int id) { // for activity
        Resources.Theme theme = context.getTheme();
        TypedValue tv = new TypedValue();
        theme.resolveAttribute(id, tv, true);
        return tv.data;
    }

    public void showPlan(){ //Method to show the Lessons
        // Resets all 40 cells to "---" with default colours before filling them, so a slot missing
        // from the new plan shows the placeholder instead of the previous content.
        for (int i = 1; i < 9; i++) {

            // Each day's cell for period i (1 to 8) is found by adding i to a fixed numeric view
            // id. The fill loop uses the same base for the same day, for example Mo-i uses this
            // base plus i. These hard-coded ids must match the ids the layout's views receive.
            TextView textView = rootView.findViewById(2131296302 + i);
            textView.setText("---");

            textView.setBackgroundColor(getThemeColor(con, R.attr.stdhintergrund));
            textView.setTextColor(getThemeColor(con, R.attr.stdhintergrund_text));


            textView = rootView.findViewById(2131296261 + i);
            textView.setText("---");
            textView.setBackgroundColor(getThemeColor(con, R.attr.stdhintergrund));
            textView.setTextColor(getThemeColor(con, R.attr.stdhintergrund_text));

            textView = rootView.findViewById(2131296293 + i);
            textView.setText("---");

            textView.setBackgroundColor(getThemeColor(con, R.attr.stdhintergrund));
            textView.setTextColor(getThemeColor(con, R.attr.stdhintergrund_text));

            textView = rootView.findViewById(2131296270 + i);
            textView.setText("---");
            textView.setBackgroundColor(getThemeColor(con, R.attr.stdhintergrund));
            textView.setTextColor(getThemeColor(con, R.attr.stdhintergrund_text));


            textView = rootView.findViewById(2131296283 + i);
            textView.setText("---");

            textView.setBackgroundColor(getThemeColor(con, R.attr.stdhintergrund));
            textView.setTextColor(getThemeColor(con, R.attr.stdhintergrund_text));

        }

        // Without a cached plan, the cells keep their placeholders and nowplan keeps its previous
        // value.
        if(prefs.getString("oldstundenplan", null) != null){
            Log.e("LOLJETZTJA", prefs.getString("oldstundenplan", null));
            try{
                JSONObject plan = new JSONObject(prefs.getString("oldstundenplan", null).toString());
                // nowplan is set before filling, so getinfos can see the whole plan even if a
                // later cell fails to parse.
                nowplan = plan;
                // Keys run from "Mo-1" to "Fr-8". Each entry needs "Fach" and "Raum" strings; if
                // one is missing, getString throws, the loop stops, and the remaining cells keep
                // their placeholders.
                for(int i = 1; i < 9; i++){
                if(plan.has("Mo-"+i)) {
                    JSONObject math = new JSONObject(plan.getJSONObject("Mo-" + i).toString());
                    TextView textView = rootView.findViewById(2131296302 + i);
                    // The key is stored so that getinfos can find this lesson in nowplan.
                    textView.setTag("Mo-" + i);
                    textView.setOnClickListener(this::getinfos);
                    // Subject above room, for example "M \n 101".
                    textView.setText(math.getString("Fach") + " \n " + math.getString("Raum"));
                    // Overrides the default colours only when the entry carries a recognised
                    // change marker.
                    applyColor(textView, math);
                }
                // Di, Mi, Do and Fr repeat the Mo step, each with its own id base.
                if(plan.has("Di-"+i)) {
                    JSONObject math = new JSONObject(plan.getJSONObject("Di-" + i).toString());
                    TextView textView = rootView.findViewById(2131296261 + i);
                    textView.setTag("Di-" + i);
                    textView.setOnClickListener(this::getinfos);
                    textView.setText(math.getString("Fach") + " \n " + math.getString("Raum"));
                    applyColor(textView, math);
                }

                if(plan.has("Mi-"+i)) {
                    JSONObject math = new JSONObject(plan.getJSONObject("Mi-" + i).toString());
                    TextView textView = rootView.findViewById(2131296293 + i);
                    textView.setTag("Mi-" + i);
                    textView.setOnClickListener(this::getinfos);
                    textView.setText(math.getString("Fach") + " \n " + math.getString("Raum"));
                    applyColor(textView, math);
                }

                if(plan.has("Do-"+i)) {
                    JSONObject math = new JSONObject(plan.getJSONObject("Do-" + i).toString());
                    TextView textView = rootView.findViewById(2131296270 + i);
                    textView.setTag("Do-" + i);
                    textView.setOnClickListener(this::getinfos);
                    textView.setText(math.getString("Fach") + " \n " + math.getString("Raum"));
                    applyColor(textView, math);
                }

                if(plan.has("Fr-"+i)) {
                    JSONObject math = new JSONObject(plan.getJSONObject("Fr-" + i).toString());
                    TextView textView = rootView.findViewById(2131296283 + i);
                    textView.setTag("Fr-" + i);
                    textView.setOnClickListener(this::getinfos);
                    textView.setText(math.getString("Fach") + " \n " + math.getString("Raum"));
                    applyColor(textView, math);
                }

                }
            }catch (Exception e){ //Error handling
                    // Cells filled before the failure keep their new content; only this toast
                    // reports the error.
                    Toast.makeText(con.getApplicationContext(), con.getString(R.string.unknownerror), Toast.LENGTH_LONG).show();
                    Log.e("MainActivity: Fehler8", e.toString());
            }

        }


    }

    /**
     * Draws the cache right away, then starts a "getstd" fetcher thread with the root view and
     * this fragment. A Runnable posted every 100 ms redraws from the cache while the thread is
     * alive, so data it stores appears as soon as possible, and it draws once more after the
     * thread ends.
     */
    public void loadPlan(){
        showPlan();
        SchoolDataFetcher ion = new SchoolDataFetcher(con, "getstd", mact.getWindow().getDecorView().getRootView(), this);
        ion.start();
        // new Handler() binds to the calling thread's Looper. loadPlan is called from onResume and
        // the refresh listener on the main thread, so the polling redraws touch views on the UI
        // thread.
        Handler handler = new Handler();
        final int delay = 100; //milliseconds
        handler.postDelayed(new Runnable(){
            public void run(){
                showPlan();
                if (ion.isAlive()){
                    // The Runnable re-posts itself only while the thread is alive, so polling
                    // stops by itself once the fetch ends.
                    handler.postDelayed(this, delay);
                }else{
                    showPlan();
                }
            }
        }, delay);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.content_main, container, false);



    }


    @Override
    public void onResume() {
        super.onResume();
       // onViewCreated runs before onResume, so prefs, rootView and mact are already set when the
       // plan is drawn.
       loadPlan();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;
        mact =  (Activity) con;
        // The same "Daten" file that ThemeApplier and TimesFragment read.
        prefs = con.getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();


        SwipeRefreshLayout swipeRefreshLayout; //Initialize and implement Swipe to Refresh
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadPlan();
                loadPlan();
                // The spinner is hidden right after the fetchers start, without waiting for the
                // download.
                swipeRefreshLayout.setRefreshing(false);
            }

        };
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        //Loading Information about the School
        SchoolDataFetcher schoolinfo = new SchoolDataFetcher(con, "schoolinfo");
        schoolinfo.start();

        // Of the three fetchers, this is the only one that receives the fragment itself.
        SchoolDataFetcher gruppenim = new SchoolDataFetcher(this, con, "gruppeis");
        gruppenim.start();

        SchoolDataFetcher loddatenschutz = new SchoolDataFetcher(con, "datenschutz");
        loddatenschutz.start();
    }

    /**
     * Offers the groups that gruppeis left in Uhrzeiten. The choice is sent by the "gruppe" task,
     * which closes the popup and recreates the screen.
     */
    public void showGroups() {
        // A focusable full-screen popup; the layoutforpopup view supplies only the window token.
        View popupView = LayoutInflater.from(mact).inflate(R.layout.gruppen_popup, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation((View) mact.findViewById(R.id.layoutforpopup), Gravity.CENTER, 0, 0);
        ArrayList<String> groups = new ArrayList<>();
        // Uhrzeiten must be non-null here. optString turns each element into its string form, or
        // "" if the element is missing.
        for (int i = 0; i < Uhrzeiten.length(); i++) {
            groups.add(Uhrzeiten.optString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mact, R.layout.spinner_item, groups);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        Spinner spinner = popupView.findViewById(R.id.gruppen);
        spinner.setAdapter(adapter);
        popupView.findViewById(R.id.gruppespeichern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The group name is URL-encoded as UTF-8, so "5a b" becomes "5a+b"; the user
                    // code is inserted as it is. With an empty spinner, getSelectedItem returns
                    // null, and the resulting exception is only logged.
                    String url = "https://schoolplan.example/app/setgruppe.php?code=" + prefs.getString("usercode", null)
                            + "&gruppe=" + URLEncoder.encode(spinner.getSelectedItem().toString(), StandardCharsets.UTF_8.toString());
                    // The popup is handed to the fetcher together with the request URL.
                    new SchoolDataFetcher(con, "gruppe", url, popupWindow).start();
                } catch (Exception e) {
                    Log.e("Fehler", e.toString());
                }
            }
        });
    }

    //Popup um Fachinhalte einzulesen
    public void getinfos(View v){
            //Methode in der die Heimaufgaben und Fachinformationen geladen werden

            reminders = new ArrayList<Reminder>();

            // Builds the subject popup first; it is dismissed again below if the tapped cell turns
            // out to hold no lesson.
            LayoutInflater inflater = (LayoutInflater) mact.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View popupView = inflater.inflate(R.layout.fachpopup, null);

            // create the popup window
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            boolean focusable = true; // lets taps outside the popup also dismiss it
            final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

            // show the popup window
            // which view you pass in doesn't matter, it is only used for the window tolken
            popupWindow.setElevation(5.0f);
            popupWindow.showAtLocation((View) mact.findViewById(R.id.layoutforpopup), Gravity.CENTER, 0, 0);
            View popupUnten = popupWindow.getContentView();
            // dismiss the popup window when the close button is clicked
            popupUnten.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });


            // The add button opens a second full-screen popup over this one. HomeworkPopup gets
            // the context, the content view and the window, and nothing here calls it after
            // construction.
            popupUnten.findViewById(R.id.floatingActionButton3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater inflater = (LayoutInflater) mact.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.add_homework, null);
                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int height = ViewGroup.LayoutParams.MATCH_PARENT;
                    boolean focusable = true; // lets taps outside the popup also dismiss it
                    final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

                    // show the popup window
                    // which view you pass in doesn't matter, it is only used for the window tolken
                    popupWindow.setElevation(5.0f);
                    popupWindow.showAtLocation((View) mact.findViewById(R.id.layoutforpopup), Gravity.CENTER, 0, 0);
                    View popupUnten2 = popupWindow.getContentView();
                    HomeworkPopup addhausaufgabe = new HomeworkPopup(con, popupUnten2, popupWindow);
                }
            });

            // showPlan tags only the cells it filled, so an untagged placeholder cell closes the
            // popup right away.
            if(v.getTag() != null) {
                TextView fach = popupUnten.findViewById(R.id.fach);
                TextView lehrer = popupUnten.findViewById(R.id.lehrer);
                TextView raum = popupUnten.findViewById(R.id.raum);
                // Stays "" if the key is not in nowplan; then only homework whose "fach" is blank
                // after trimming matches the filter below.
                String fachlang = "";

                // nowplan can be replaced by a later showPlan run, so a cell's key might no longer
                // be present.
                if (nowplan.has(v.getTag().toString())) {
                    try {


                        // Requires the keys "Fach_lang", "Leherer" and "realraum"; if any is
                        // missing, the popup closes and the method returns.
                        JSONObject heutetag = new JSONObject(nowplan.getJSONObject(v.getTag().toString()).toString());
                        fach.setText(heutetag.getString("Fach_lang"));
                        fachlang = heutetag.getString("Fach_lang").toString();
                        lehrer.setText("Lehrer: " + heutetag.getString("Leherer"));
                        raum.setText("Raum: " + heutetag.getString("realraum"));
                    } catch (Exception e) {
                        popupWindow.dismiss();
                        return;
                    }
                }


                String uid = prefs.getString("usercode", null);


                try {

                    // Fetches the whole homework list for the user code; the filtering by subject
                    // happens locally.
                    URL url = new URL("https://timetable.example/" + "app/getha.php?code=" + uid);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                    // The timeout resource must hold an integer in milliseconds, or the parse
                    // throws and the cached fallback is used. For "5000" the connect and read
                    // timeouts are 4000 ms each.
                    urlConnection.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)) - 1000);
                    urlConnection.setReadTimeout(Integer.valueOf(getString(R.string.timeout)) - 1000);
                    // Sends the request. The status is not read, but getInputStream throws for an
                    // error status, which leads to the cached fallback.
                    urlConnection.getResponseCode();

                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String inputLine;
                    StringBuffer response = new StringBuffer();

                    // Lines are joined without separators, which is harmless for a JSON body.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();


                    // The raw body is cached before it is parsed, so the next offline lookup reads
                    // exactly this text.
                    prefsEditor.putString("oldhausaufgaben", response.toString());
                    prefsEditor.apply();
                    JSONArray haus = new JSONArray(response.toString());
                    for (int b = 0; haus.length() > b; b++) {
                        JSONObject tag1 = new JSONObject(haus.getJSONObject(b).toString());
                        // Keeps entries whose trimmed "fach" equals the trimmed long subject name,
                        // so "Mathematik " matches "Mathematik". Each kept entry becomes a
                        // Reminder that is not marked done.
                        if (tag1.getString("fach").trim().equals(fachlang.trim())) {
                            reminders.add(new Reminder(tag1.getInt("id"), tag1.getString("fach"), tag1.getString("aufgabe"), tag1.getString("ns"), false));
                        }
                    }


                } catch (Exception e) {
                    // The offline path applies the same subject filter to the cached copy; entries
                    // added before a parse failure stay in the list.
                    if (prefs.getString("oldhausaufgaben", null) != null) {
                        try {
                            JSONArray haus = new JSONArray(prefs.getString("oldhausaufgaben", null).toString());
                            for (int b = 0; haus.length() > b; b++) {
                                JSONObject tag1 = new JSONObject(haus.getJSONObject(b).toString());
                                if (tag1.getString("fach").trim().equals(fachlang.trim())) {
                                    reminders.add(new Reminder(tag1.getInt("id"), tag1.getString("fach"), tag1.getString("aufgabe"), tag1.getString("ns"), false));
                                }
                            }
                        }catch (Exception ex){
                            Toast.makeText(con.getApplicationContext(), getString(R.string.unknownerror), Toast.LENGTH_LONG).show();
                            Log.e("Fehler", ex.toString());
                        }
                    }else {
                        // With no cache at all, the list stays empty and this toast is shown.
                        Toast.makeText(con.getApplicationContext(), getString(R.string.stundenplannichtabr), Toast.LENGTH_LONG).show();
                    }
                    Log.e("Fehler", e.toString());

                }



                // One delete item per row. Its width of 90 dp is converted to pixels and rounded,
                // so at density 2.0 it is 90 × 2 + 0.5 = 180.5, truncated to 180.
                final SwipeMenuCreator creator = new SwipeMenuCreator() {
                    @Override
                    public void create(SwipeMenu menu) {
                        // create "delete" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(con.getApplicationContext());
                        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                        // set item width
                        deleteItem.setWidth((int) ((90 * getResources().getDisplayMetrics().density) + 0.5f));
                        // set a icon
                        deleteItem.setIcon(R.drawable.ic_delete);
                        menu.addMenuItem(deleteItem);
                    }
                };


                HomeworkAdapter adapter = new HomeworkAdapter(con, 0, reminders);
                // The list view inside this popup's own content view.
                SwipeMenuListView listView = popupUnten.findViewById(R.id.listviewhaha);


                listView.setMenuCreator(creator);

                listView.setAdapter(adapter);

                listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // Index 0 is the only menu item, the delete item created above.
                        switch (index){
                            case 0:

                                // position indexes reminders, the same list the adapter was built
                                // from.
                                Reminder aus = reminders.get(position);

                                try {

                                    // Asks the server to delete this entry by user code and id.
                                    // Unlike the fetch above, it uses the full timeout value.
                                    URL url = new URL("https://timetable.example/" + "app/hadel.php?uid=" + prefs.getString("usercode", null) + "&id=" + aus.id);
                                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                                    urlConnection.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
                                    urlConnection.setReadTimeout(Integer.valueOf(getString(R.string.timeout)));
                                    urlConnection.getResponseCode();

                                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                                    String inputLine;
                                    StringBuffer response = new StringBuffer();

                                    while ((inputLine = in.readLine()) != null) {
                                        response.append(inputLine);
                                    }
                                    in.close();


                                    {
                                        // A non-empty response is logged at error level and an
                                        // empty one at info level; in both cases the popup is
                                        // rebuilt.
                                        if (!response.toString().equals("")) {
                                            Log.e("Fehler", response.toString());
                                        } else {
                                            Log.i("Fehler", "Nein");
                                        }
                                        reminders = new ArrayList<Reminder>();
                                        // v is getinfos' own cell view, so this opens a fresh
                                        // popup with the reloaded list before the current popup is
                                        // dismissed.
                                        getinfos(v);
                                        popupWindow.dismiss();
                                    }

                                } catch (Exception e) {

                                    // On failure, the popup stays open and the row remains in the
                                    // list.
                                    Log.e("Fehler", e.toString());
                                    Toast.makeText(con.getApplicationContext(), getString(R.string.needinternet), Toast.LENGTH_LONG).show();

                                }
                                break;
                        }
                        return false;
                    }
                });


            }else{
                // Reached when the cell has no tag.
                popupWindow.dismiss();
            }


        }

    /**
     * Reads the change marker math["0"]["ver"]. yellow uses the stdwechelblock colours, red uses
     * stdentfallen, violet and lightgreen both use stdhausaufgaben, and lightblue uses
     * stdverschoben. A missing or unrecognised marker keeps the defaults that showPlan set. For
     * example, {"Fach":"M","Raum":"101","0":{"ver":"red"}} gets the stdentfallen background and
     * text colours.
     */
    public void applyColor(TextView container, JSONObject math){
        try {
            if (math.has("0")) {
                JSONObject tmp = new JSONObject(math.getJSONObject("0").toString());

                if (tmp.has("ver")) {
                    switch (tmp.getString("ver")) {
                        case "yellow":
                            container.setBackgroundColor(getThemeColor(con, R.attr.stdwechelblock));
                            container.setTextColor(getThemeColor(con, R.attr.stdwechelblock_text));
                            break;

                        case "red":
                            container.setBackgroundColor(getThemeColor(con, R.attr.stdentfallen));
                            container.setTextColor(getThemeColor(con, R.attr.stdentfallen_text));
                            break;

                        case "violet":
                            container.setBackgroundColor(getThemeColor(con, R.attr.stdhausaufgaben));
                            container.setTextColor(getThemeColor(con, R.attr.stdhausaufgaben_text));
                            break;

                        case "lightgreen":
                            container.setBackgroundColor(getThemeColor(con, R.attr.stdhausaufgaben));
                            container.setTextColor(getThemeColor(con, R.attr.stdhausaufgaben_text));
                            break;

                        case "lightblue":
                            container.setBackgroundColor(getThemeColor(con, R.attr.stdverschoben));
                            container.setTextColor(getThemeColor(con, R.attr.stdverschoben_text));
                            break;
                    }
                }
            }

        } catch (Exception e){
            // Errors are handled here, so a bad marker shows this toast without stopping
            // showPlan's loop.
            Toast.makeText(con.getApplicationContext(), getString(R.string.stundenplannichtabr), Toast.LENGTH_LONG).show();
            Log.e("Fehler", e.toString());
        }
    }
}
