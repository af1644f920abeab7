/*
 * Shows substitution plan pages one at a time in a WebView. When its view is created, it reads the
 * stored login and fetches the plan entries. It keeps their URLs, headings and dates as three
 * strings joined with a long "=" separator, and showPage splits them back into parallel arrays and
 * displays the entry at pageno. The back and forward buttons in the activity change pageno and
 * call showPage again. Without a stored login, or on any failure, it opens Vertretungsplan and
 * finishes the host activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import de.soltenix.scoplanner.R;
import de.soltenix.scoplanner.Vertretungsplan;

import app.substitution.SubstitutionClient;

import java.util.List;
import java.util.UUID;

public class SubstitutionFragment extends Fragment {
    public Activity activity;
    public String urls = "", headings = "", dates = "";
    public SharedPreferences prefs;
    public Context context;
    public View v;
    /**
     * Index into the split lists; the page buttons keep it between zero and the last entry by
     * disabling themselves at the ends.
     */
    public int pageno = 0;
    public SubstitutionFragment(Context context) {
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ThemeApplier helper = new ThemeApplier(context);
        return inflater.inflate(R.layout.vertretungbilder, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        v = view;
        activity = (Activity) context;
        prefs = context.getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
        prefs.edit();
        super.onActivityCreated(savedInstanceState);
        try {
            // A null preference is not equal to the empty string, so it enters this branch, fails
            // on split and reaches the catch with its toast; only an empty string opens
            // Vertretungsplan directly.
            if (!"".equals(prefs.getString("userdatenschool", null))) {
                String vert = prefs.getString("userdatenschool", null);
                // The stored value is the user name and school separated by "////"; a value
                // without the separator throws and is handled by the catch.
                String username = vert.split("////")[0];
                String schul = vert.split("////")[1];
                SubstitutionClient substitutionClient = new SubstitutionClient(username, schul);
                List<SubstitutionClient.Substitution> getted = substitutionClient.getSubstitutions();
                for (SubstitutionClient.Substitution substitution : getted) {
                    UUID id = substitution.id;
                    String title = substitution.title;
                    String date = substitution.date;
                    String immages = substitution.images;
                    String url = substitution.url;
                    // Each value is followed by the separator, so two entries give u1, separator,
                    // u2, separator, which split returns as two elements because trailing empty
                    // strings are dropped.
                    urls += url + "====================";
                    headings += title + "====================";
                    dates += date + "====================";
                    Log.i("STUNDENPLAN", id + " - " + title + " - " + date + " - " + immages + " - " + url);
                }
                showPage();
            } else {
                Intent intent = new Intent(context, Vertretungsplan.class);
                startActivity(intent);
                activity.finish();
            }
        } catch (Exception r) {
            Toast.makeText(context, getString(R.string.needinternet), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(context, Vertretungsplan.class);
            startActivity(intent);
            activity.finish();
            Log.e("Error", r.toString());
        }


        ((ImageButton) activity.findViewById(R.id.zuruck)).setOnClickListener(new DecrementClickListener(this));
        ((ImageButton) activity.findViewById(R.id.weiter)).setOnClickListener(new NextPageListener(this));
    }

    public void showPage() {
        String[] urllist = urls.split("====================");
        String[] datelist = dates.split("====================");
        String[] headinglist = headings.split("====================");
        WebView webView = (WebView) activity.findViewById(R.id.webView);

        // Overview mode, a wide viewport and an initial scale of 1 fit the page to the screen
        // width, with built-in zoom to enlarge it.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(1);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.loadUrl(urllist[pageno]);
        TextView info = (TextView) activity.findViewById(R.id.textView31);
        info.setText(headinglist[pageno] + " - " + datelist[pageno]);

        ImageView zuruck = (ImageView) activity.findViewById(R.id.zuruck);
        ImageView vor = (ImageView) activity.findViewById(R.id.weiter);

        // Page 0 disables back and the last index disables forward; with a single entry both are
        // disabled.
        if (pageno == 0) {
            zuruck.setEnabled(false);
            zuruck.setBackground(ContextCompat.getDrawable(context, R.drawable.buttonvorback_dis));
        } else {
            zuruck.setEnabled(true);
            zuruck.setBackground(ContextCompat.getDrawable(context, R.drawable.buttonvorback));
        }
        if (pageno == headinglist.length - 1) {
            vor.setEnabled(false);
            vor.setBackground(ContextCompat.getDrawable(context, R.drawable.buttonvorback_dis));
        } else {
            vor.setEnabled(true);
            vor.setBackground(ContextCompat.getDrawable(context, R.drawable.buttonvorback));
        }
    }
}
