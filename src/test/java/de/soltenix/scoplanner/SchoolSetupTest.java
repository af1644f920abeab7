/*
 * Robolectric tests of the school setup screens. Schoolsetter searches schools by country and
 * stores the chosen one for the user code. NewSchool filters cities by country and registers a new
 * school. Each test first stores the NINA code, then drives the screen and checks the toast, the
 * next started intent and, through get, what the backend now answers.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.*;

import android.widget.Spinner;

import app.backend.Backend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SchoolSetupTest extends AppTestBase {
    private static final String NINA = "nina-1111";

    @Test
    public void schoolsetterSearchesAndSetsSchool() throws Exception {
        prefs.edit().putString("usercode", NINA).commit();
        Schoolsetter s = start(Schoolsetter.class);
        assertEquals("[Deutschland, Österreich, Schweiz, Polska]", items(s.countrySpinner));
        s.searchField.setText("g");
        clickButton(s, "Suchen");
        // The search text g leaves exactly one school in the school spinner.
        assertEquals("[Goethe-Gymnasium]", items(s.schoolSpinner));
        clickButton(s, "Speichern");
        assertEquals(MainActivity.class.getName(), next(s).getComponent().getClassName());
        assertEquals("Gespeichert", ShadowToast.getTextOfLatestToast());
        // The saved school comes back as the same four-field flag string that MainScreenTest
        // passes to withSchoolFlags.
        assertEquals("goethe-gym////vp-7391////true////true", get("schoolinfos.php?code=" + NINA));
    }

    @Test
    public void schoolsetterWithoutSchoolToasts() {
        prefs.edit().putString("usercode", NINA).commit();
        Schoolsetter s = start(Schoolsetter.class);
        clickButton(s, "Speichern");
        assertEquals(app.getString(R.string.selectschool), ShadowToast.getTextOfLatestToast());
        assertNull(next(s));
    }

    @Test
    public void schoolsetterOfflineSetToastsNeedInternet() {
        prefs.edit().putString("usercode", NINA).commit();
        Schoolsetter s = start(Schoolsetter.class);
        // The search runs while the backend is still up, so the school spinner is filled and only
        // the save meets the stopped backend.
        clickButton(s, "Suchen");
        Backend.stop();
        clickButton(s, "Speichern");
        assertEquals(app.getString(R.string.needinternet), ShadowToast.getTextOfLatestToast());
        assertNull(next(s));
        stalled(() -> {
            clickButton(s, "Suchen");
            clickButton(s, "Speichern");
            return s;
        });
        assertNull(next(s));
    }

    @Test
    public void schoolsetterOpensNewSchool() {
        prefs.edit().putString("usercode", NINA).commit();
        Schoolsetter s = start(Schoolsetter.class);
        clickButton(s, "Neue Schule");
        assertEquals(NewSchool.class.getName(), next(s).getComponent().getClassName());
    }

    @Test
    public void newSchoolFiltersCitiesAndRegisters() throws Exception {
        prefs.edit().putString("usercode", NINA).commit();
        NewSchool n = start(NewSchool.class);
        assertEquals("[Deutschland, Österreich, Schweiz, Polska]", items(n.spinner));
        n.searchcities.setText("b");
        assertEquals("[Berlin, Bremen]", items(n.spinner2));
        // Position 3 is the fourth country, Polska. settle() runs before the next filter is typed,
        // so the city list belongs to the new country.
        n.spinner.setSelection(3);
        settle();
        n.searchcities.setText("kr");
        assertEquals("[Kraków]", items(n.spinner2));
        n.school.setText("Liceum nr 5");
        stalled(() -> {
            clickButton(n, "Eintragen");
            return n;
        });
        assertEquals(app.getString(R.string.needinternet), ShadowToast.getTextOfLatestToast());
        assertNull(next(n));
        Backend.start();
        clickButton(n, "Eintragen");
        assertEquals(MainActivity.class.getName(), next(n).getComponent().getClassName());
        assertEquals("Gespeichert", ShadowToast.getTextOfLatestToast());
        // The backend's school search for the prefix Lic in Polska must now return the new school.
        assertEquals("[\"Liceum nr 5\"]", get("getschool.php?s=Lic&l=Polska"));
    }

    @Test
    public void newSchoolWithoutCityOrNameToasts() {
        prefs.edit().putString("usercode", NINA).commit();
        NewSchool n = start(NewSchool.class);
        // A name made only of spaces counts as missing.
        n.school.setText("  ");
        clickButton(n, "Eintragen");
        assertEquals(app.getString(R.string.selectanythingnewschool), ShadowToast.getTextOfLatestToast());
        assertNull(next(n));
        n.school.setText("Liceum nr 5");
        // A filter that matches no city leaves no city chosen, which gets the same toast.
        n.searchcities.setText("xyz");
        clickButton(n, "Eintragen");
        assertEquals(app.getString(R.string.selectanythingnewschool), ShadowToast.getTextOfLatestToast());
        assertNull(next(n));
    }

    private static String items(Spinner spinner) {
        StringBuilder b = new StringBuilder();
        // Entries are joined with ", " and wrapped in brackets: a spinner holding Berlin and
        // Bremen gives "[Berlin, Bremen]", and an empty one gives "[]".
        for (int i = 0; i < spinner.getCount(); i++) b.append(i == 0 ? "" : ", ").append(spinner.getItemAtPosition(i));
        return "[" + b + "]";
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL("https://schoolplan.example/app/" + path).openStream()) {
            // Unlike answer in HomeworkFragmentTest, this reads the whole body and decodes it as
            // UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
