/*
 * Robolectric tests of the homework tab: listing and deleting entries, adding one through the
 * popup, and holding an add made while the backend is down until a later start can send it. Each
 * test logs in and opens the last tab through homeworkTab. It then drives the views and checks the
 * latest toast, the next started intent and the stored preferences. answer reads the backend's
 * current state over the network, so a check passes only if the request really reached the
 * backend.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.backend.Backend;

import com.getkeepsafe.taptargetview.TapTargetView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeworkFragmentTest extends AppTestBase {
    /**
     * Preferences key that holds an add made while the backend is down, as a full request URL,
     * until it can be sent.
     */
    private static final String QUEUE = "hausaufgabendanacheintragenwennnetz";

    @Test
    public void listsHomeworkAndDeletesItOnSwipe() throws Exception {
        loginAs(LENA);
        ListView list = homeworkTab().findViewById(R.id.listviewha);
        ListAdapter shown = list.getAdapter();
        ViewGroup row = (ViewGroup) shown.getView(0, null, list);
        assertEquals("Vokabeln Unit 4 lernen", ((TextView) row.findViewById(R.id.mehrtext)).getText().toString());
        // The row's second child is the delete control. After the click, the backend's list must
        // be empty and the list must have a new, empty adapter instead of the old one.
        row.getChildAt(1).performClick();
        assertEquals("[]", answer("app/getha.php?code=" + LENA));
        assertNotSame(shown, list.getAdapter());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void deleteOnASilentServerNeedsInternetAndKeepsTheRow() {
        loginAs(LENA);
        ListView list = homeworkTab().findViewById(R.id.listviewha);
        stalled(() -> ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1).performClick());
        assertEquals(app.getString(R.string.needinternet), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void refusedHomeworkIsReportedAndStaysInThePopup() {
        loginAs(LENA);
        MainActivity main = homeworkTab();
        // Subject position 1 with an empty task is the refused case: the popup must stay open and
        // nothing may be started.
        send(addPopup(main), 1, "");
        assertEquals(app.getString(R.string.unknownerror), ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
        assertTrue(latestPopup().isShowing());
    }

    @Test
    public void sendsNewHomeworkToTheWholeGroup() throws Exception {
        loginAs(LENA);
        MainActivity main = homeworkTab();
        View popup = addPopup(main);
        assertEquals(8, ((Spinner) popup.findViewById(R.id.fach2)).getCount());
        ((CheckBox) popup.findViewById(R.id.hausaufgabenall)).setChecked(true);
        // Position 1 is the subject that the offline test sees sent as D and that is stored here
        // as Deutsch. The ticked box means the entry must also appear under the other code queried
        // below.
        send(popup, 1, "Aufsatz schreiben");
        assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(answer("app/getha.php?code=anna-0815").contains("\"fach\":\"Deutsch\",\"aufgabe\":\"Aufsatz schreiben\""));
    }

    @Test
    public void offlineHomeworkIsQueuedKeptAndSentLater() throws Exception {
        loginAs(LENA);
        MainActivity main = homeworkTab();
        addPopup(main);
        Backend.stop();
        // With the backend stopped, the send must not be lost: the request URL goes under the
        // queue key, with position 1 encoded as facher=D.
        send(addPopup(main), 1, "Aufsatz");
        String queued = prefs.getString(QUEUE, null);
        assertTrue(queued.contains("haein.php") && queued.contains("facher=D&was=Aufsatz"));
        // Opening the tab again while the backend is still down must leave the queue exactly as it
        // was. Only the open after Backend.start() sends the request and removes the key.
        homeworkTab();
        assertEquals(queued, prefs.getString(QUEUE, null));
        Backend.start();
        homeworkTab();
        assertNull(prefs.getString(QUEUE, null));
        assertTrue(answer("app/getha.php?code=" + LENA).contains("\"aufgabe\":\"Aufsatz\""));
    }

    @Test
    public void queueWaitsForAConnection() throws Exception {
        loginAs(LENA);
        String queued = "https://app-backend.example/app/haein.php?isnew=false&uid=" + LENA + "&facher=D&was=Aufsatz&detais=%20";
        prefs.edit().putString(QUEUE, queued).commit();
        // There is no active network at all, so the tab must not even try the queued request; it
        // shows the no-internet toast instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        homeworkTab();
        assertEquals("Kein Internet...", ShadowToast.getTextOfLatestToast());
        assertEquals(queued, prefs.getString(QUEUE, null));
        assertFalse(answer("app/getha.php?code=" + LENA).contains("Aufsatz"));
    }

    @Test
    public void tutorialShowsOnlyTheFirstTime() {
        loginAs(LENA);
        assertTrue(hasTapTarget(homeworkTab()));
        assertEquals("true", prefs.getString("helper_homework", null));
        // The second open must show no tap target, because the flag written on the first open is
        // now stored.
        assertFalse(hasTapTarget(homeworkTab()));
    }

    /** Opens the app and taps the homework tab, the last one. */
    private MainActivity homeworkTab() {
        MainActivity main = start(MainActivity.class);
        main.tabLayout.getTabAt(main.tabLayout.getTabCount() - 1).select();
        settle();
        return main;
    }

    private View addPopup(MainActivity main) {
        main.findViewById(R.id.floatingActionButton2_addhomework).performClick();
        return latestPopup().getContentView();
    }

    private static void send(View popup, int subject, String task) {
        ((Spinner) popup.findViewById(R.id.fach2)).setSelection(subject);
        ((EditText) popup.findViewById(R.id.was2)).setText(task);
        popup.findViewById(R.id.button9).performClick();
    }

    /**
     * Only direct children of the decor view are scanned, so the tutorial overlay counts only if
     * it was added there.
     */
    private static boolean hasTapTarget(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) return true;
        }
        return false;
    }

    /** What the backend now answers to that request. */
    private static String answer(String request) throws Exception {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("https://schoolplan.example/" + request).openStream()))) {
            // Only the first line is read, so the expected values are compared against a
            // single-line reply.
            return in.readLine();
        }
    }
}
