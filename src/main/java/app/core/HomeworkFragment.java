/*
 * Shows the user's homework list from the cached "oldhausaufgaben" JSON in the "Daten"
 * preferences. A swipe menu deletes entries on the server, and the add button opens an input
 * popup. When the view is created, the fragment wires the add button and builds the list, then
 * resends request URLs queued under "hausaufgabendanacheintragenwennnetz" and puts back any that
 * fail. A one-time tap-target tutorial for the add button runs when the fragment becomes visible,
 * guarded by a preferences flag. loadHomeworkList and the listeners depend on prefs, editor and
 * activity, so they work only after onViewCreated has set those fields.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import de.soltenix.scoplanner.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkFragment extends Fragment {
    /**
     * Must be an Activity; both onViewCreated and showHomeworkTutorial cast it to one.
     */
    public Context context = null;
    public View rootView;
    public Activity activity;

    public SharedPreferences prefs;
    /**
     * One editor, created in onViewCreated, is shared by the offline queue and the delete handler;
     * each batch of changes is committed with apply().
     */
    public SharedPreferences.Editor editor;
    /**
     * Rebuilt by every loadHomeworkList call; the delete handler indexes into this field by row
     * position, so it has to be the same list the current adapter shows.
     */
    public ArrayList<Reminder> homeworks = new ArrayList<>();

    public HomeworkFragment(Context context) {
        this.context = context;
    }

    /**
     * Runs the homework tutorial for the add button if it was not shown before, and marks it as shown.
     */
    public void showHomeworkTutorial() {
        // Setting this to true shows the tutorial even when the "helper_homework" flag is already
        // stored.
        Boolean force = false;

        Context tempContext = context;

        Activity currentActivity = (Activity) tempContext;
        SharedPreferences preferences = tempContext.getApplicationContext().getSharedPreferences("Daten", 0);
        preferences.edit();
        // Any non-null "helper_homework" value marks the tutorial as already shown.
        String helper = preferences.getString("helper_homework", null);
        if (helper == null || force) {
            // When the add button is not in the current layout, nothing happens and the flag stays
            // unset, so a later call can still show the tutorial.
            if (currentActivity.findViewById(R.id.floatingActionButton2_addhomework) != null) {
                if (currentActivity == null) {
                    throw new IllegalArgumentException("Activity is null");
                }
                LinkedList<TapTarget> targetList = new LinkedList<>();
                TapTarget[] list = new TapTarget[]{
                        TapTarget.forView(currentActivity.findViewById(R.id.floatingActionButton2_addhomework), "Hausaufgaben hinzufügen", "Wenn du neue Hausaufgaben eintragen möchtest, kannst du dies hier machen")
                };
                if (Typeface.SANS_SERIF == null) {
                    throw new IllegalArgumentException("Cannot use a null typeface");
                }

                // The sequence holds a single target: the add button with its German title and
                // description.
                Collections.addAll(targetList, list);
                new TapTargetSequence(currentActivity).targets(targetList).start();
                // The flag is written right after the sequence starts, so leaving the tutorial
                // early still counts as shown.
                preferences.edit().putString("helper_homework", "true").apply();
            }
        }
    }

    /**
     * Shows the popup which contains the input layout for a homework
     */
    public void showAddPopup(View v) {
        // Uses the activity field, which onViewCreated sets before it registers this method as the
        // add button's listener.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.add_homework, null);

        //Create PopupWindow
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        // The window fills the screen and is created focusable, so it takes focus from the
        // fragment while open.
        popupWindow.setElevation(5.0f);

        //Display the popup window
        popupWindow.showAtLocation((View) activity.findViewById(R.id.layoutforpopup), Gravity.CENTER, 0, 0);

        // The window's content view is the inflated add_homework layout, and HomeworkPopup
        // receives it together with the window.
        View cl = popupWindow.getContentView();

        //Initializes the content of the popup
        new HomeworkPopup(context, cl, popupWindow);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_hausaufgaben, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
        // The constructor's context is treated as the host activity for every findViewById call in
        // this class.
        activity = (Activity) context;

        prefs = context.getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        editor = prefs.edit();

        super.onActivityCreated(savedInstanceState);

        // loadHomeworkList reads prefs and activity, so it must come after both are set above.
        activity.findViewById(R.id.floatingActionButton2_addhomework).setOnClickListener(this::showAddPopup);
        loadHomeworkList();

        //Sends the homework requests that were queued while there was no connection
        if (prefs.getString("hausaufgabendanacheintragenwennnetz", null) != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            // Counts as online only when an active network exists and reports itself both
            // connected and available; otherwise the queue stays stored untouched.
            final boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected() &&
                    activeNetwork.isAvailable();

            if (isConnected == false) {
                Toast.makeText(context.getApplicationContext(), "Kein Internet...", Toast.LENGTH_SHORT).show();
            }

            if (isConnected) {
                // Queued entries are complete request URLs joined by "§§§§§"; for example
                // "u1§§§§§u2" splits into two requests, sent in that order.
                String[] arrCode = prefs.getString("hausaufgabendanacheintragenwennnetz", null).split("§§§§§");
                // The queue is cleared before sending, so the catch below rebuilds it with only
                // the URLs that fail this time.
                editor.remove("hausaufgabendanacheintragenwennnetz");
                editor.apply();

                for (int g = 0; g < arrCode.length; g++) {
                    try {
                        URL url = new URL(arrCode[g]);
                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        // The timeout string resource is parsed as milliseconds for both connect
                        // and read; a non-numeric value throws and requeues the URL.
                        urlConnection.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
                        urlConnection.setReadTimeout(Integer.valueOf(getString(R.string.timeout)));

                        // Reading the response code sends the request; an HTTP error status makes
                        // getInputStream throw, which also requeues the URL.
                        urlConnection.getResponseCode();

                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                        StringBuffer respone = new StringBuffer();
                        String inputLine;
                        while ((inputLine = br.readLine()) != null) {
                            respone.append(inputLine);
                        }
                        br.close();

                        //Zeigt an, dass es nicht funktioniert hat
                        if (respone.toString().equals("Fehler")) {
                            // A "Fehler" reply is only logged; that URL is not put back in the
                            // queue.
                            Log.e("Fehler", "Ja");

                        }
                    } catch (Exception ex) {
                        Log.e("Fehler", ex.toString());
                        if (prefs.getString("hausaufgabendanacheintragenwennnetz", null) != null) {
                            // Appends the failed URL to what is already queued with the same
                            // separator; apply updates the in-memory preferences at once, so the
                            // next failure sees it. If u1 and u3 fail, the queue becomes
                            // "u1§§§§§u3".
                            editor.putString("hausaufgabendanacheintragenwennnetz", prefs.getString("hausaufgabendanacheintragenwennnetz", null) + "§§§§§" + arrCode[g]);
                        } else {
                            editor.putString("hausaufgabendanacheintragenwennnetz", arrCode[g]);
                        }
                        editor.apply();
                    }
                }
            }
        }

        // If the fragment is already visible when its view is created, the tutorial starts here;
        // otherwise setMenuVisibility starts it when the fragment turns visible.
        if (getUserVisibleHint()) {
            showHomeworkTutorial();
        }
    }

    /**
     * Updates the visibility flag and shows the tutorial when the fragment turns visible.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // A false value only hides the menu; a true value starts the tutorial, which still checks
        // its stored flag.
        if (visible) {
            showHomeworkTutorial();
        }
    }

    /**
     * Loads all given homeworks from the cache.
     */
    public void loadHomeworkList() {
        // A new list replaces the old one rather than clearing it, so an earlier adapter keeps its
        // old list while the adapter built below gets the new one.
        homeworks = new ArrayList<>();

        if (prefs.getString("oldhausaufgaben", null) != null) {
            try {
                JSONArray jsonArray = new JSONArray(prefs.getString("oldhausaufgaben", null).toString());
                for (int i = 0; jsonArray.length() > i; i++) {
                    JSONObject oldhausaufgabe = new JSONObject(jsonArray.getJSONObject(i).toString());
                    // Every entry starts as not done, with id, fach, aufgabe and ns read from the
                    // JSON; a missing key throws and stops the loop, keeping the entries read so
                    // far.
                    homeworks.add(new Reminder(oldhausaufgabe.getInt("id"), oldhausaufgabe.getString("fach"), oldhausaufgabe.getString("aufgabe"), oldhausaufgabe.getString("ns"), false));
                }
            } catch (Exception ex) {
                Toast.makeText(context.getApplicationContext(), getString(R.string.unknownerror), Toast.LENGTH_LONG).show();
                Log.e("Fehler", ex.toString());
            }
        } else {
            // Without a cache, the message string stundenplannichtabr is shown and an empty list
            // is still bound below.
            Toast.makeText(context.getApplicationContext(), getString(R.string.stundenplannichtabr), Toast.LENGTH_LONG).show();
        }

        //Creates the delete button
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context.getApplicationContext());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(
                        249, 63, 37)));

                // Converts 90 dp to pixels rounded to the nearest whole number: at density 2.0 the
                // width is (int)(180 + 0.5) = 180 px, and at 1.5 it is 135 px.
                float scale = getResources().getDisplayMetrics().density;
                deleteItem.setWidth((int) ((90.0f * scale) + 0.5f));
                deleteItem.setIcon(R.drawable.ic_delete);

                // Each row's menu holds just this one item, so the click handler receives it as
                // index 0.
                menu.addMenuItem(deleteItem);
            }
        };

        //Loads all homework in the view and sets the creator
        HomeworkAdapter adapter = new HomeworkAdapter(context, 0, homeworks);
        SwipeMenuListView listView = activity.findViewById(R.id.listviewha);
        // The creator must be set before the adapter for the menu to be built into the rows the
        // adapter creates.
        listView.setMenuCreator(creator);
        listView.setAdapter(adapter);

        //Handles event when the user clicks the delete button
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item; any other index skips straight to reopening the
                // menu.
                switch (index) {
                    case 0:
                        Reminder homework = homeworks.get(position);

                        try {
                            // The entry's id is sent together with the stored "usercode".
                            String url = "https://app-server.example/" + "app/hadel.php?uid="
                                    + prefs.getString("usercode", null)
                                    + "&id=" + homework.id;
                            URL obj = new URL(url);
                            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                            con.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
                            con.setReadTimeout(Integer.valueOf(getString(R.string.timeout)));

                            // Sends the request; any network error, HTTP error status or bad
                            // timeout value jumps to the catch, leaves the cache unchanged and
                            // shows the needinternet message.
                            con.getResponseCode();

                            BufferedReader in = new BufferedReader(
                                    new InputStreamReader(con.getInputStream()));
                            String inputLine;
                            StringBuffer response = new StringBuffer();

                            while ((inputLine = in.readLine()) != null) {
                                response.append(inputLine);
                            }
                            in.close();

                            // print result
                            if (!response.toString().isEmpty()) {
                                Log.e("Fehler", response.toString());
                            } else {
                                Log.i("Fehler", "Nein");
                                // The deleted entry leaves the cached JSON that the list is
                                // reloaded from.
                                JSONArray cached = new JSONArray(prefs.getString("oldhausaufgaben", "[]"));
                                // Walks backwards so each removal cannot shift indexes still to be
                                // checked; every entry with the matching id is removed, including
                                // duplicates.
                                for (int i = cached.length() - 1; i >= 0; i--) {
                                    if (cached.getJSONObject(i).getInt("id") == homework.id) cached.remove(i);
                                }
                                editor.putString("oldhausaufgaben", cached.toString());
                                editor.apply();
                            }
                            // In both outcomes, the list is rebuilt from the cache, which also
                            // binds a new adapter and re-registers these listeners.
                            homeworks = new ArrayList<>();
                            loadHomeworkList();
                        } catch (Exception ex) {
                            Log.e("Fehler", ex.toString());
                            Toast.makeText(context.getApplicationContext(), getString(R.string.needinternet), Toast.LENGTH_LONG).show();
                        }
                        break;
                }
                // After handling the item, the menu at the clicked row is opened again.
                listView.smoothOpenMenu(position);

                return false;
            }
        });

        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {});
    }
}
