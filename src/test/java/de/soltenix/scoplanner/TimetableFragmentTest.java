/*
 * Robolectric tests of MainActivity's timetable tab against the backend: cell texts and colours,
 * what particular seeded accounts trigger (setup page, sign-out, school chooser), the lesson popup
 * with its homework, the group chooser and the privacy dialog. Popups and dialogs are found
 * through latestPopup() and ShadowDialog. answer() queries the backend directly, to check what the
 * app sent. Paths that end the app call System.exit, so a security manager installed before each
 * test turns that call into an exception that exits() detects.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.backend.Backend;
import app.core.TimetableFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TimetableFragmentTest extends AppTestBase {

    @Test
    public void fillsCellsAndColoursMarkedLessons() {
        MainActivity main = main(LENA);
        // A filled cell puts the subject and the room on separate lines; an empty slot shows
        // "---".
        assertEquals("M \n A101", text(main, R.id.mo1));
        assertEquals("---", text(main, R.id.do1));
        // Backgrounds are compared with the colours that TimetableFragment.getThemeColor resolves
        // from the same theme attributes, for a stdhintergrund, a stdwechelblock and a
        // stdentfallen cell.
        assertEquals(color(main, R.attr.stdhintergrund), background(main, R.id.mo1));
        assertEquals(color(main, R.attr.stdwechelblock), background(main, R.id.mo5));
        assertEquals(color(main, R.attr.stdentfallen), background(main, R.id.di3));
        // lena has chosen her group and accepted the privacy policy: nothing pops up
        assertNull(latestPopup());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyPlanOpensSetup() {
        // tom-0000 gets an empty plan, so the app starts WebInterface to set one up.
        assertTrue(started(main("tom-0000")).contains(WebInterface.class.getName()));
    }

    @Test
    public void blockedAccountIsSignedOut() {
        // paul-9999 is blocked: the stored usercode is removed, Login is started and MainActivity
        // finishes.
        MainActivity main = main("paul-9999");
        assertNull(prefs.getString("usercode", null));
        assertTrue(started(main).contains(Login.class.getName()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void swipeToRefreshLoadsThePlanAgain() throws Exception {
        // Started offline, the grid shows only "---"; the backend is up again before the refresh
        // runs.
        Backend.stop();
        MainActivity main = main(LENA);
        assertEquals("---", text(main, R.id.mo1));
        Backend.start();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read and onRefresh() is called, as a pull gesture would do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
        assertEquals("M \n A101", text(main, R.id.mo1));
    }

    @Test
    public void lessonPopupShowsLessonAndItsHomework() {
        MainActivity main = main(LENA);
        // mi1 holds English in B12 with one homework entry; mo1 has no homework.
        View popup = tapLesson(main, R.id.mi1);
        assertEquals("Englisch", ((TextView) popup.findViewById(R.id.fach)).getText().toString());
        assertEquals("Lehrer: Brown", ((TextView) popup.findViewById(R.id.lehrer)).getText().toString());
        assertEquals("Raum: B12", ((TextView) popup.findViewById(R.id.raum)).getText().toString());
        assertEquals(1, ((ListView) popup.findViewById(R.id.listviewhaha)).getAdapter().getCount());
        assertEquals(0, ((ListView) tapLesson(main, R.id.mo1).findViewById(R.id.listviewhaha)).getAdapter().getCount());
    }

    @Test
    public void lessonPopupUsesCachedHomeworkOffline() {
        MainActivity main = main(LENA);
        // The homework fetched while the backend was still up must fill the popup after the
        // backend stops.
        Backend.stop();
        assertEquals(1, ((ListView) tapLesson(main, R.id.mi1).findViewById(R.id.listviewhaha)).getAdapter().getCount());
    }

    @Test
    public void deletingHomeworkInPopupReloadsIt() throws Exception {
        MainActivity main = main(LENA);
        tapLesson(main, R.id.mi1);
        PopupWindow first = latestPopup();
        ListView list = first.getContentView().findViewById(R.id.listviewhaha);
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(1).performClick();
        settle();
        assertFalse(first.isShowing());
        PopupWindow reloaded = latestPopup();
        assertTrue(reloaded.isShowing());
        assertEquals(0, ((ListView) reloaded.getContentView().findViewById(R.id.listviewhaha)).getAdapter().getCount());
        // Reading the backend's state shows that the deletion reached the server, not only the
        // popup.
        assertEquals("[]", answer("app/getha.php?code=" + LENA));
    }

    @Test
    public void addButtonOpensHomeworkPopup() {
        View lesson = tapLesson(main(LENA), R.id.mi1);
        lesson.findViewById(R.id.floatingActionButton3).performClick();
        Spinner subjects = latestPopup().getContentView().findViewById(R.id.fach2);
        // The spinner lists eight subjects, and loading them stores a Fachcode_ preference for
        // each subject name, checked here for Deutsch.
        assertEquals(8, subjects.getAdapter().getCount());
        assertEquals("D", prefs.getString("Fachcode_Deutsch", null));
    }

    @Test
    public void storesSchoolInfo() {
        loginAs(LENA);
        // A stale value is stored first, so the test shows that start replaces it with what the
        // backend sends.
        prefs.edit().putString("userdatenschool", "alt////alt////false////false").commit();
        start(MainActivity.class);
        assertEquals(LENA_SCHOOL, prefs.getString("userdatenschool", null));
    }

    @Test
    public void noSchoolOpensSchoolsetter() {
        assertTrue(started(main("nina-1111")).contains(Schoolsetter.class.getName()));
        // nina-1111 has no school, so the marker string "NO SCHOOL" is stored and Schoolsetter is
        // started.
        assertEquals("NO SCHOOL", prefs.getString("userdatenschool", null));
    }

    @Test
    public void choosingGroupSendsItAndRecreates() throws Exception {
        // MAX accepts the privacy policy beforehand, so only the group popup appears, not the
        // privacy dialog.
        answer("app/setnewdatenschutz.php?code=" + MAX);
        MainActivity main = main(MAX);
        PopupWindow popup = latestPopup();
        Spinner groups = popup.getContentView().findViewById(R.id.gruppen);
        assertEquals(3, groups.getAdapter().getCount());
        // Picks index 1 of the three groups. After saving, gruppen.php answers "Nein" because MAX
        // now has a group.
        groups.setSelection(1);
        popup.getContentView().findViewById(R.id.gruppespeichern).performClick();
        settle();
        assertFalse(popup.isShowing());
        assertEquals("Gespeichert", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"Nein\"]", answer("app/gruppen.php?code=" + MAX));
        // Destroyed but not finishing means the activity was recreated, not closed.
        assertTrue(main.isDestroyed() && !main.isFinishing());
    }

    @Test
    public void acceptingPrivacyPolicyIsSentAndTheAppStays() throws Exception {
        MainActivity main = main(MAX);
        // MAX has not accepted the policy, so the dialog shows; its positive button sends the
        // acceptance and must not exit.
        assertFalse(exits(() -> privacyDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertFalse(main.isFinishing());
        assertEquals("[\"Aktuell\"]", answer("app/getdatenschutz.php?code=" + MAX));
    }

    @Test
    public void readingPrivacyPolicyOpensBrowserAndTheAppStays() {
        MainActivity main = main(MAX);
        assertFalse(exits(() -> privacyDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()));
        Intent browser = next(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://app-server.example/datenschutz.php", browser.getDataString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void decliningOrCancellingPrivacyPolicyEndsTheApp() {
        MainActivity main = main(MAX);
        // The negative button and cancel() both exit. A second activity is started for the cancel
        // case because the first one has already finished.
        assertTrue(exits(() -> privacyDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()));
        assertTrue(main.isFinishing());
        MainActivity again = main(MAX);
        assertTrue(exits(() -> privacyDialog().cancel()));
        assertTrue(again.isFinishing());
    }

    /** The privacy dialog, shown with its own listeners. */
    private AlertDialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /** Turns System.exit into an exception while a test runs, so that the paths that end the app can run here. */
    @Before
    @SuppressWarnings("removal")
    public void catchExit() {
        // checkPermission is overridden with an empty body so that every other permission check
        // passes; only checkExit throws, naming the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void releaseExit() {
        // settle() runs while the manager is still installed, so an exit from work still pending
        // is caught instead of ending the test JVM.
        settle();
        System.setSecurityManager(null);
    }

    /** Runs the action and the looper; true if the app asked to exit. */
    private boolean exits(Runnable action) {
        try {
            action.run();
            settle();
            return false;
        } catch (RuntimeException e) {
            // The SecurityException may arrive wrapped in another RuntimeException, so the whole
            // cause chain is searched; any other failure is rethrown.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof SecurityException) return true;
            }
            throw e;
        }
    }

    private View tapLesson(MainActivity main, int cell) {
        main.findViewById(cell).performClick();
        // A tap on a cell opens a PopupWindow whose content view holds the lesson details.
        return latestPopup().getContentView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int background(Activity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    private static int color(Activity a, int attr) {
        return TimetableFragment.getThemeColor(a, attr);
    }

    /** What the backend now answers to that request. */
    private static String answer(String request) throws Exception {
        // schoolplan.example is one of the host names the backend serves. Only the first line is
        // read, which is enough for the one-line answers checked here.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("https://schoolplan.example/" + request).openStream()))) {
            return in.readLine();
        }
    }
}
