/*
 * Robolectric tests of the substitution features: MainActivity's substitution tab, which pages
 * through plans in a WebView, and the Vertretungsplan activity with its lists of substitutions and
 * cancellations. Each test logs in a seeded user through AppTestBase, starts an activity, then
 * checks views, the intents started and toasts. Backend.stop() produces the offline cases, where
 * only what an earlier start cached is left.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.backend.Backend;
import app.core.SubstitutionFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubstitutionTest extends AppTestBase {

    /**
     * Logs in as LENA with the given login string as second argument (a "////"-separated value, as
     * in the last test), then opens MainActivity with a tab extra naming SubstitutionFragment, so
     * that tab is selected on start.
     */
    private MainActivity tab(String login) {
        loginAs(LENA, login);
        return start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab", SubstitutionFragment.class.getName()));
    }

    /**
     * Joins the URL the WebView last loaded with the heading in textView31, so a single assert
     * checks that the page and its title move together.
     */
    private String page(MainActivity main) {
        return shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl() + " " + ((TextView) main.findViewById(R.id.textView31)).getText();
    }

    @Test
    public void tabPagesThroughThePlansOfTheLogin() {
        // This login has three plans: back is disabled on the first one and forward on the third;
        // the middle one enables both.
        MainActivity main = tab(LENA_SCHOOL);
        View back = main.findViewById(R.id.zuruck), forward = main.findViewById(R.id.weiter);
        assertEquals("https://school-server.example/plan1.html Vertretungsplan heute - 16.12.2026", page(main));
        assertFalse(back.isEnabled());
        forward.performClick();
        forward.performClick();
        assertEquals("https://school-server.example/plan3.html Aushang Sportfest - 18.12.2026", page(main));
        assertFalse(forward.isEnabled());
        back.performClick();
        assertEquals("https://school-server.example/plan2.html Vertretungsplan morgen - 17.12.2026", page(main));
        assertTrue(back.isEnabled() && forward.isEnabled());
        assertFalse(main.isFinishing());
    }

    @Test
    public void emptyLoginOpensVertretungsplan() {
        MainActivity main = main(LENA);
        // The empty school login is stored after start, so it only takes effect when the third
        // page (index 2) is opened; that page must hand over to Vertretungsplan without the
        // needinternet toast.
        prefs.edit().putString("userdatenschool", "").commit();
        main.viewPager.setCurrentItem(2);
        settle();
        assertEquals(Vertretungsplan.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(ShadowToast.showedToast(app.getString(R.string.needinternet)));
    }

    @Test
    public void vertretungsplanListsSubstitutionsAndCancellations() {
        loginAs(LENA);
        Vertretungsplan plan = start(Vertretungsplan.class);
        ListView subs = plan.findViewById(R.id.vertretungen), off = plan.findViewById(R.id.ausfaelle);
        // Three substitution rows, of which the first two are checked. The cancellation list has
        // two entries: one free from a given lesson and one whole day.
        assertEquals(3, subs.getCount());
        assertEquals("3 Q1 PH Neumann C5 C7 Vertretung durch Herrn Lang", texts(subs.getChildAt(0)));
        assertEquals("5-6 7b BIO Keller C3 Entfall", texts(subs.getChildAt(1)));
        assertEquals(2, off.getCount());
        View row = off.getChildAt(0);
        assertEquals("18-12-2026 - Sport Kalender Mehr Frei ab der 4 Stunde", texts(row));
        View more = row.findViewById(R.id.mehr);
        // The "mehr" part starts collapsed at height 0; open3 expands it to WRAP_CONTENT.
        assertEquals(0, more.getLayoutParams().height);
        row.findViewById(R.id.open3).performClick();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, more.getLayoutParams().height);
        // The "open" button starts a calendar ACTION_EDIT intent whose title is built from the
        // entry's text.
        row.findViewById(R.id.open).performClick();
        Intent event = next(plan);
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("Schule ab der 4 Frei - Sport", event.getStringExtra("title"));
        View allDay = off.getChildAt(1);
        assertEquals("23-12-2026 - Weihnachtsferien Kalender Mehr Der ganze Tag entfällt", texts(allDay));
        allDay.findViewById(R.id.open).performClick();
        event = next(plan);
        assertEquals("Schulfrei - Weihnachtsferien", event.getStringExtra("title"));
        // beginTime holds epoch milliseconds; formatted in the default zone, it must fall on the
        // entry's own day.
        assertEquals("23.12.2026", new SimpleDateFormat("dd.MM.yyyy").format(new Date(event.getLongExtra("beginTime", 0))));
    }

    @Test
    public void vertretungsplanOfflineShowsCachedCopy() {
        loginAs(LENA);
        // The first start fills the cache while the backend is up; the second start runs with the
        // backend stopped and must show the same three rows.
        start(Vertretungsplan.class);
        Backend.stop();
        ListView subs = start(Vertretungsplan.class).findViewById(R.id.vertretungen);
        assertEquals(3, subs.getCount());
    }

    @Test
    public void vertretungsplanOfflineWithoutCacheToasts() {
        loginAs(LENA);
        // The backend is stopped before any start, so nothing is cached and the
        // stundenplannichtabr toast is the only result.
        Backend.stop();
        start(Vertretungsplan.class);
        assertEquals(app.getString(R.string.stundenplannichtabr), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Joins the texts of a view tree depth-first, each with a leading space, then trims and
     * collapses runs of spaces left by empty views. For example, children "a", "" and "b" give " a
     * b", then "a b". A view that is neither a TextView nor a ViewGroup gives "".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(' ').append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString().trim().replaceAll(" +", " ");
    }

    @Test
    public void refusedLoginShowsNeedInternetAndLeaves() {
        // With this school login the tab still shows the needinternet toast, then starts
        // Vertretungsplan and finishes MainActivity.
        MainActivity main = tab("goethe-gym////falsch////true////true");
        assertTrue(ShadowToast.showedToast(app.getString(R.string.needinternet)));
        assertEquals(Vertretungsplan.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
