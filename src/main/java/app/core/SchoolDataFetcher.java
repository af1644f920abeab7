/*
 * Runs one named network task per thread against the app's server. run switches on the task
 * string, sends an HTTP GET and reads the whole body. It then caches the body in the private Daten
 * preferences, hands it to a TimetableFragment, or reacts on the UI thread with toasts, dialogs,
 * activity restarts or navigation. Every request except those of gruppe and setnot carries the
 * user code read at construction. The five constructors differ only in which of view, timetable,
 * url and popup they fill; gruppe needs url and popup, setnot needs url, and gruppeis and getstd
 * need a timetable.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import de.soltenix.scoplanner.Login;
import de.soltenix.scoplanner.R;
import de.soltenix.scoplanner.Schoolsetter;
import de.soltenix.scoplanner.WebInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

/**
 * Each instance carries out a single task. Starting it with start runs that task off the calling
 * thread, while calling run or fetchExams directly does the network work on the caller's thread.
 */
public class SchoolDataFetcher extends Thread {

    /**
     * Used for resources, preferences and starting activities. The gruppe, gruppeis, datenschutz,
     * schoolinfo and getstd paths cast it to Activity to reach the UI thread or to recreate or
     * finish it, so those tasks must be given an Activity.
     */
    public Context context;
    /**
     * Set only by the third and fifth constructors. gruppeis writes its loaded flag and group
     * array into it, and getstd reads its pageIndex as the week number, so with a null here getstd
     * fails into its catch block and only logs.
     */
    public TimetableFragment timetable;
    public SharedPreferences prefs;
    /**
     * One editor taken in the constructor is reused for every write. Each write is followed by
     * apply, which updates the in-memory preferences at once and writes to disk in the background.
     */
    public SharedPreferences.Editor editor;
    /**
     * Selects the branch in run. An unknown value matches no case and run does nothing, while null
     * makes the String switch throw NullPointerException.
     */
    public String task;
    public View view;
    /**
     * Stays empty when no usercode is stored, and requests then go out with an empty code
     * parameter.
     */
    public String userCode = "";
    /**
     * Full request address for the gruppe and setnot tasks, given only through the fourth
     * constructor.
     */
    public String url;
    /**
     * Dismissed by the gruppe task on both success and failure.
     */
    public PopupWindow popup;


    /**
     * Holds just the context, the task and the user code, which covers tasks such as showkl,
     * showfl, schoolinfo, setuhrzeiten, getha and datenschutz.
     */
    public SchoolDataFetcher(Context context, String task){
        this.context = context;
        this.task = task;

        // The relaxed policy is installed on the thread that calls the constructor, not on this
        // new thread, so network and disk calls made on that caller are not flagged by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Every constructor opens the same private Daten file through the application context, so
        // all instances read and write one shared store.
        prefs = this.context.getApplicationContext().getSharedPreferences("Daten", this.context.MODE_PRIVATE);
        editor = prefs.edit();
        // The null check keeps the empty-string default when the key is absent.
        if (prefs.getString("usercode", null) != null) {
            userCode = prefs.getString("usercode", null);
        }
    }

    /**
     * Same setup as the first constructor, also keeping a view reference.
     */
    public SchoolDataFetcher(Context context, String task, View view){
        this.context = context;
        this.task = task;
        this.view = view;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        prefs = this.context.getApplicationContext().getSharedPreferences("Daten", this.context.MODE_PRIVATE);
        editor = prefs.edit();
        if (prefs.getString("usercode", null) != null) {
            userCode = prefs.getString("usercode", null);
        }
    }

    /**
     * Adds the timetable as well, which gruppeis and getstd need.
     */
    public SchoolDataFetcher(Context context, String task, View view, TimetableFragment fragment){
        this.context = context;
        this.timetable = fragment;
        this.task = task;
        this.view = view;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        prefs = this.context.getApplicationContext().getSharedPreferences("Daten", this.context.MODE_PRIVATE);
        editor = prefs.edit();
        if (prefs.getString("usercode", null) != null) {
            userCode = prefs.getString("usercode", null);
        }
    }

    /**
     * For the URL-driven tasks: gruppe needs both url and popup, setnot only url.
     */
    public SchoolDataFetcher(Context context, String task, String url, PopupWindow popupWindow){
        this.context = context;
        this.task = task;
        this.url = url;
        this.popup = popupWindow;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        prefs = this.context.getApplicationContext().getSharedPreferences("Daten", this.context.MODE_PRIVATE);
        editor = prefs.edit();
        if (prefs.getString("usercode", null) != null) {
            userCode = prefs.getString("usercode", null);
        }
    }

    /**
     * Fills the same fields as the first constructor plus the timetable, with the arguments in a
     * different order.
     */
    public SchoolDataFetcher(TimetableFragment timetableFragment, Context context, String task) {
        this.timetable = timetableFragment;
        this.context = context;
        this.task = task;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        prefs = this.context.getApplicationContext().getSharedPreferences("Daten", this.context.MODE_PRIVATE);
        editor = prefs.edit();
        if (prefs.getString("usercode", null) != null) {
            userCode = prefs.getString("usercode", null);
        }
    }

    /**
     * Downloads the exam list for the user code and caches the raw body under oldklausuren.
     * Failures only log, and the previous cache stays in place.
     */
    public void fetchExams() {
        try {
            URL obj = new URL("https://schoolplan.example/" + "app/getkl.php?code=" + userCode);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();
            // The timeout comes from a string resource parsed as milliseconds. A non-numeric value
            // throws NumberFormatException and lands in the catch.
            con.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
            // Sends the request and waits for the status line. The code itself is not checked, but
            // getInputStream throws for statuses of 400 and above, which also ends in the catch.
            con.getResponseCode();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();
            // readLine drops line breaks, so a body with the two lines a and b is stored as ab.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            editor.putString("oldklausuren", response.toString());
            editor.apply();

            // Sets this thread's interrupt flag as the task ends, on the success path and the
            // failure path alike.
            interrupt();
        } catch (Exception e) {
            Log.e("Error787", e.toString());
            interrupt();
        }
    }

    /**
     * Signs the Google account out. The call returns before sign-out finishes, and the completion
     * listener is empty, so the outcome is not observed.
     */
    public final void signOutGoogle() {
        GoogleSignInClient mGoogleSignInClient;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this.context, gso);
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }

    @Override
    public void run() {
        switch (task) {
            // Calls the prepared url and discards the response body. On success the UI thread
            // reports Gespeichert, closes the popup and recreates the activity so it reloads. On
            // failure the same dismiss and recreate run, with a connection hint instead.
            case "gruppe":
                try {
                    URL obj2 = new URL(url);
                    HttpURLConnection con2 = (HttpURLConnection) obj2.openConnection();
                    con2.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
                    con2.getResponseCode();
                    BufferedReader in2 = new BufferedReader(
                            new InputStreamReader(con2.getInputStream()));
                    String inputLine2;
                    StringBuffer response2 = new StringBuffer();
                    while ((inputLine2 = in2.readLine()) != null) {
                        response2.append(inputLine2);
                    }
                    in2.close();
                    ((Activity) context).runOnUiThread(() -> {
                        // Toast, popup and recreate must run on the UI thread, so they are posted
                        // from this worker.
                        Toast.makeText(context.getApplicationContext(), "Gespeichert", Toast.LENGTH_LONG).show();
                        popup.dismiss();
                        ((Activity) context).recreate();
                    });
                } catch (Exception e) {
                    Log.e("Fehler1", e.toString());
                    ((Activity) context).runOnUiThread(() -> {
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.needinternet), Toast.LENGTH_LONG).show();
                        popup.dismiss();
                        ((Activity) context).recreate();
                    });
                }
                interrupt();
                break;
            // The response must be a JSON array. A first element of "Nein" leaves the timetable
            // untouched; any other list is offered in the timetable's group popup. An empty array,
            // or a null timetable, throws and is only logged.
            case "gruppeis":
                try {
                    URL sche = new URL("https://schoolplan.example//app/gruppen.php?code=" + userCode);
                    HttpURLConnection online = (HttpURLConnection) sche.openConnection();
                    online.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
                    online.getResponseCode();
                    BufferedReader sc = new BufferedReader(
                            new InputStreamReader(online.getInputStream()));
                    String schi;
                    StringBuffer git = new StringBuffer();
                    while ((schi = sc.readLine()) != null) {
                        git.append(schi);
                    }
                    sc.close();
                    JSONArray sch;
                    sch = new JSONArray(git.toString());
                    if (!sch.getString(0).equals("Nein")) {
                        Log.i("JSONGRUPPEN", sch.toString());
                        // Both fields are set before showGroups is posted, so the UI-thread call
                        // finds the new group list.
                        timetable.loaded = true;
                        timetable.Uhrzeiten = sch;
                        ((Activity) context).runOnUiThread(timetable::showGroups);
                    }
                } catch (Exception e) {
                    Log.e("Fehler4", e.toString());
                }
                interrupt();
                break;
            // Asks the server for the user's consent state. Only a first array element of Old
            // raises the consent dialog; any other value does nothing, and an empty or non-array
            // body is only logged.
            case "datenschutz":
                try {
                    URL datenschutzURL = new URL("https://schoolplan.example//app/getdatenschutz.php?code=" + userCode);
                    HttpURLConnection datenschutzOnlineCon = (HttpURLConnection) datenschutzURL.openConnection();
                    datenschutzOnlineCon.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
                    datenschutzOnlineCon.getResponseCode();
                    BufferedReader datenschutzReader = new BufferedReader(
                            new InputStreamReader(datenschutzOnlineCon.getInputStream()));
                    String datenschutzOnlineInput;
                    StringBuffer datenschutzBuffer = new StringBuffer();
                    while ((datenschutzOnlineInput = datenschutzReader.readLine()) != null) {
                        datenschutzBuffer.append(datenschutzOnlineInput);
                    }
                    datenschutzReader.close();
                    JSONArray datenschutzJSON;
                    datenschutzJSON = new JSONArray(datenschutzBuffer.toString());
                    if (datenschutzJSON.getString(0).equals("Old")) {
                        String finaluserCode = userCode;
                        Context finalContext = context;
                        // The builder is filled on this worker thread; only creating and showing
                        // the dialog moves to the UI thread.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(finalContext);
                        dialog.setIcon(android.R.drawable.ic_dialog_alert);
                        dialog.setTitle("Neue Datenschutzbestimmung");
                        dialog.setMessage("Wir haben eine neue Datenschutzbestimmung und wollten dich informieren. Du kannst sie gerne auf unserer Homepage durchlesen. Stimmst du der Datenschutzbestimmung zu?");
                        // The accept listener receives this fetcher along with the user code and
                        // context captured just above.
                        PrivacyConsentListener pcl = new PrivacyConsentListener(this,
                                finaluserCode, finalContext);
                        dialog.setPositiveButton("Akzepieren", pcl);
                        ExitOnClickListener noONClick = new ExitOnClickListener(this);
                        dialog.setNegativeButton("Ablehnen", noONClick);
                        PrivacyReadListener listener = new PrivacyReadListener(this);
                        dialog.setNeutralButton("Jetzt durchlesen", listener);
                        // An AlertDialog dismisses itself after any button click, so no dismiss
                        // listener ends the app: only "Ablehnen" and cancelling (Back) do.
                        ExitOnCancelListener cancelListener = new ExitOnCancelListener(this);
                        dialog.setOnCancelListener(cancelListener);
                        // Dialogs need the UI thread, so the dialog is shown from there.
                        ((Activity) finalContext).runOnUiThread(() -> dialog.create().show());
                    }
                } catch (Exception e) {
                    Log.e("Fehler3", e.toString());
                }
                interrupt();
                break;
            // Delegates to fetchExams, which also sets the interrupt flag when it ends.
            case "showkl":
                fetchExams();
                break;
            // Downloads the subject list with isnew=true and caches the raw body under oldfache.
            // On failure the old cache stays.
            case "showfl":
                try {
                    URL schg = new URL("https://schoolplan.example/app/getfl.php?isnew=true&code=" + userCode);
                    HttpURLConnection onlinei = (HttpURLConnection) schg.openConnection();
                    onlinei.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
                    onlinei.getResponseCode();
                    BufferedReader si = new BufferedReader(
                            new InputStreamReader(onlinei.getInputStream()));
                    String schii;
                    StringBuffer giti = new StringBuffer();
                    while ((schii = si.readLine()) != null) {
                        giti.append(schii);
                    }
                    si.close();
                    editor.putString("oldfache", giti.toString());
                    editor.apply();
                    interrupt();
                } catch (Exception e) {
                    Log.e("Error", e.toString());
                    interrupt();
                }
                break;
            // Loads the school info for the user code. A body of NO SCHOOL opens Schoolsetter, yet
            // that text is then still stored like any other answer.
            case "schoolinfo":
                try {
                    URL schoolinfoURL = new URL("https://schoolplan.example/app/schoolinfos.php?code=" + userCode);
                    HttpURLConnection schoolinfocon = (HttpURLConnection) schoolinfoURL.openConnection();
                    schoolinfocon.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
                    schoolinfocon.getResponseCode();
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(schoolinfocon.getInputStream()));
                    String schoolinfoi;
                    StringBuffer schoolinfobuffer = new StringBuffer();
                    while ((schoolinfoi = br.readLine()) != null) {
                        schoolinfobuffer.append(schoolinfoi);
                    }
                    br.close();
                    if (schoolinfobuffer.toString().equals("NO SCHOOL")) {
                        Intent intent = new Intent(context, Schoolsetter.class);
                        context.startActivity(intent);
                    }
                    // The previous value must be read before it is overwritten, because the
                    // recreate check below compares against it.
                    String oldschoolinfo = prefs.getString("userdatenschool", null);
                    editor.putString("userdatenschool", schoolinfobuffer.toString());
                    editor.apply();
                    // Worked example for the check below: a body of x////y////z splits into three
                    // parts, so it recreates when it differs from the stored value. On the first
                    // run the old value is null, equals returns false, and any body with three or
                    // more parts recreates. NO SCHOOL splits into one part and never does.
                    Log.e("USERDATA", schoolinfobuffer.toString());
                    // MainActivity builds its tabs from these flags, so new flags recreate it once.
                    if (schoolinfobuffer.toString().split("////").length > 2 && !schoolinfobuffer.toString().equals(oldschoolinfo)) {
                        ((Activity) context).runOnUiThread(((Activity) context)::recreate);
                    }
                } catch (Exception e) {
                    Log.e("Fehler2", e.toString());
                }
                interrupt();
                break;
            // Caches the lesson-time list under olduhrzeiten; on failure the old value stays.
            case "setuhrzeiten":
                try {
                    URL timeURL = new URL("https://schoolplan.example/app/getuhrzeit.php?code=" + userCode);
                    HttpURLConnection timeCon = (HttpURLConnection) timeURL.openConnection();
                    timeCon.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
                    timeCon.getResponseCode();
                    BufferedReader timeReader = new BufferedReader(
                            new InputStreamReader(timeCon.getInputStream()));
                    String timeiInput;
                    StringBuffer timeBuffer = new StringBuffer();
                    while ((timeiInput = timeReader.readLine()) != null) {
                        timeBuffer.append(timeiInput);
                    }
                    timeReader.close();
                    editor.putString("olduhrzeiten", timeBuffer.toString());
                    editor.apply();
                    interrupt();
                } catch (Exception e) {
                    Log.e("Error45646", e.toString());
                    interrupt();
                }
                break;
            // Fetches the timetable for the week given by the fragment's pageIndex and caches it
            // under oldstundenplan. Besides a normal answer, the server can reply with an empty
            // array or with Stop.
            case "getstd":
                try {
                    URL gd =new URL("https://schoolplan.example/app/getstd.php?code=" + userCode + "&woche=" + timetable.pageIndex);
                    HttpURLConnection od = (HttpURLConnection) gd.openConnection();
                    od.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
                    od.getResponseCode();
                    BufferedReader dr = new BufferedReader(
                            new InputStreamReader(od.getInputStream()));
                    String dri;
                    StringBuffer dt = new StringBuffer();
                    while ((dri = dr.readLine()) != null) {
                        dt.append(dri);
                    }
                    dr.close();
                    // An empty array opens the timetable setup, but "[]" is still stored as the
                    // timetable afterwards.
                    if (dt.toString().equals("[]")) {
                        Intent intent = new Intent(context, WebInterface.class);
                        context.startActivity(intent);
                    }
                    // Stop logs the user out: Google sign-out starts, every key in Daten is
                    // removed, Login opens and the current activity finishes. The Stop text is
                    // then still saved as the timetable into the just-cleared store.
                    if (dt.toString().equals("Stop")) {
                        signOutGoogle();
                        editor.clear();
                        editor.apply();
                        Intent i = new Intent(context, Login.class);
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                    editor.putString("oldstundenplan", dt.toString());
                    editor.apply();
                    interrupt();
                } catch (Exception e) {
                    Log.e("Fehlerer", e.toString());
                    interrupt();
                }
                break;
            // Caches the homework list under oldhausaufgaben; on failure the old value stays.
            case "getha":
                try {
                    URL gdh =new URL("https://schoolplan.example/app/getha.php?code=" + userCode);
                    HttpURLConnection oh = (HttpURLConnection) gdh.openConnection();
                    oh.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
                    oh.getResponseCode();
                    BufferedReader dh = new BufferedReader(
                            new InputStreamReader(oh.getInputStream()));
                    String dhi;
                    StringBuffer dth = new StringBuffer();
                    while ((dhi = dh.readLine()) != null) {
                        dth.append(dhi);
                    }
                    dh.close();
                    editor.putString("oldhausaufgaben", dth.toString());
                    editor.apply();
                    interrupt();
                }catch (Exception e) {
                    Log.e("Error56", e.toString());
                    interrupt();
                }
                break;
            // Calls the prepared url and ignores the body. tokenallwaysset is recorded as true
            // only once the body was read without error.
            case "setnot":
                try {
                    URL itu = new URL(url);
                    HttpURLConnection hu = (HttpURLConnection) itu.openConnection();
                    hu.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
                    hu.getResponseCode();
                    BufferedReader dur = new BufferedReader(
                            new InputStreamReader(hu.getInputStream()));
                    String stdii;
                    StringBuffer tser = new StringBuffer();
                    while ((stdii = dur.readLine()) != null) {
                        tser.append(stdii);
                    }
                    dur.close();
                    editor.putString("tokenallwaysset", "true");
                    editor.apply();
                } catch (Exception e) {
                    Log.e("Fehler5", e.toString());
                }
                interrupt();
                break;
        }
    }
}
