/*
 * Tests the subject list and the grade screen: cached and fetched subjects, choosing a subject,
 * adding and deleting grades, and the two averages shown for oral and written grades. Grades are
 * stored under the subject's name as a JSON array. The chosen subject is kept under "aknotenfach",
 * which the grade screen needs before it shows anything.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import app.backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GradesTest extends AppTestBase {

    @Test
    public void faecherShowsCacheThenFetchedSubjectsAndOpensGrades() {
        loginAs(LENA);
        prefs.edit().putString("oldfache", "[[\"Chemie\",\"CH\"]]").commit();
        // Built without start(), so nothing settles yet: the list must show the cached subject
        // before the fetch replaces it.
        Faecher f = Robolectric.buildActivity(Faecher.class).setup().get();
        ListView list = f.findViewById(R.id.faecherlist);
        assertEquals("Chemie", title(list, 0));
        settle();
        // After settling, the eight subjects from the backend replace the single cached one.
        assertEquals(8, list.getCount());
        list.getChildAt(1).performClick();
        // Clicking the second row stores its subject for the grade screen and opens that screen.
        assertEquals("Deutsch", prefs.getString("aknotenfach", null));
        assertEquals(Noten_Eintragen.class.getName(), next(f).getComponent().getClassName());
    }

    @Test
    public void faecherWithNothingCachedOfflineToasts() {
        loginAs(LENA);
        Backend.stop();
        Faecher f = start(Faecher.class);
        assertEquals(app.getString(R.string.stundenplannichtabr), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) f.findViewById(R.id.faecherlist)).getCount());
    }

    @Test
    public void notenWithoutSubjectOpensFaecher() {
        loginAs(LENA);
        // Without a stored subject the grade screen sends the user to Faecher.
        assertEquals(Faecher.class.getName(), next(start(Noten_Eintragen.class)).getComponent().getClassName());
    }

    @Test
    public void addGradesUpdatesListAndAverages() throws Exception {
        loginAs(LENA);
        prefs.edit().putString("aknotenfach", "Mathematik").commit();
        Noten_Eintragen n = start(Noten_Eintragen.class);
        ListView list = n.findViewById(R.id.noten);
        assertEquals("Keine Noten eingetragen", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.art)).getText());
        addGrade(n, 4, 1);
        // Note position 4 is stored as "2" and position 0 as "1+". Kind position 1 is stored as
        // art "2" (written) and position 0 as art "1" (oral). Entries are stored in the order they
        // were added.
        addGrade(n, 0, 0);
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        JSONArray stored = new JSONArray(prefs.getString("Mathematik", null));
        assertEquals(2, stored.length());
        assertEquals("2 2 " + today, stored.getJSONObject(0).getString("note") + " " + stored.getJSONObject(0).getString("art") + " " + stored.getJSONObject(0).getString("datum"));
        assertEquals("1+ 1", stored.getJSONObject(1).getString("note") + " " + stored.getJSONObject(1).getString("art"));
        assertEquals(2, list.getCount());
        // Oral shows 1+ from the single oral grade, and written shows 2 from the single written
        // grade.
        assertEquals("1+ 2", averages(n));
    }

    @Test
    public void swipeDeleteRemovesGrade() {
        loginAs(LENA);
        prefs.edit().putString("aknotenfach", "Mathematik").putString("Mathematik",
                "[{\"fach\":\"Mathematik\",\"note\":\"2\",\"art\":\"2\",\"datum\":\"01.12.2026\"},{\"fach\":\"Mathematik\",\"note\":\"4\",\"art\":\"2\",\"datum\":\"02.12.2026\"}]").commit();
        Noten_Eintragen n = start(Noten_Eintragen.class);
        ListView list = n.findViewById(R.id.noten);
        // The two written grades 2 and 4 average 3; with no oral grade, the oral field shows 6.
        assertEquals("6 3", averages(n));
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        settle();
        assertEquals(1, list.getCount());
        assertEquals("6 4", averages(n));
        // Counts the stored entries by occurrences of "datum": one remaining entry splits the text
        // into two parts.
        assertEquals(1, prefs.getString("Mathematik", "").split("datum").length - 1);
    }

    @Test
    public void averageIsTheMeanWhateverTheOrder() {
        loginAs(LENA);
        for (String order : new String[] {"2,4,5", "5,4,2"}) {
            StringBuilder json = new StringBuilder();
            for (String note : order.split(",")) {
                json.append(json.length() == 0 ? "[" : ",").append("{\"note\":\"").append(note).append("\",\"art\":\"2\",\"datum\":\"01.12.2026\"}");
            }
            prefs.edit().putString("aknotenfach", "Mathematik").putString("Mathematik", json + "]").commit();
            // 2, 4 and 5 average 11/3 ≈ 3.67, shown as 4+ in either order; the order string serves
            // as the failure message.
            assertEquals(order, "6 4+", averages(start(Noten_Eintragen.class)));
        }
    }

    @Test
    public void emptyStoredListShowsPlaceholder() {
        loginAs(LENA);
        prefs.edit().putString("aknotenfach", "Mathematik").putString("Mathematik", "[]").commit();
        ListView list = start(Noten_Eintragen.class).findViewById(R.id.noten);
        assertEquals(1, list.getCount());
        // An empty stored array still gives one placeholder row.
        assertEquals("Keine Noten eingetragen", ((TextView) list.getChildAt(0).findViewById(R.id.art)).getText());
    }

    private void addGrade(Noten_Eintragen n, int grade, int kind) {
        ViewGroup form = n.findViewById(R.id.layoutforpopup);
        // The last child of the form opens the add popup.
        form.getChildAt(form.getChildCount() - 1).performClick();
        PopupWindow popup = latestPopup();
        View v = popup.getContentView();
        ((Spinner) v.findViewById(R.id.note_spinner)).setSelection(grade);
        ((Spinner) v.findViewById(R.id.art)).setSelection(kind);
        v.findViewById(R.id.button8).performClick();
        settle();
        // Saving must close the popup.
        assertFalse(popup.isShowing());
    }

    private static String averages(Noten_Eintragen n) {
        // The oral average, a space, then the written average.
        return ((TextView) n.findViewById(R.id.mundlichnote)).getText() + " " + ((TextView) n.findViewById(R.id.schriftlichnot)).getText();
    }

    private static String title(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.fatitle)).getText().toString();
    }
}
