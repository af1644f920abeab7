/*
 * Checks MainActivity's times tab. With cached period times it lists lessons and breaks in the
 * Wechselblock text; once the "olduhrzeiten" entry is removed, the text stays empty and the
 * stundenplannichtabr toast shows.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TimesFragmentTest extends AppTestBase {

    @Test
    public void showsPeriodTimesWithBreaks() {
        assertTrue(timesTab(false).startsWith("1. Stunde: 8.00 Uhr - 8.45 Uhr \n\n 2. Stunde: 8.50 Uhr - 9.35 Uhr \n\n Pause \n\n 3. Stunde: 9.55 Uhr"));
    }

    @Test
    public void withoutCachedTimesShowsToast() {
        assertEquals("", timesTab(true));
        assertEquals(app.getString(R.string.stundenplannichtabr), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the app, then taps the times tab (the fourth); uncached: getuhrzeit.php left no answer. */
    private String timesTab(boolean uncached) {
        MainActivity main = main(LENA);
        if (uncached) prefs.edit().remove("olduhrzeiten").commit();
        // Index 3 is the fourth tab; settle() after selecting it lets the fragment fill its text
        // before that text is read.
        main.tabLayout.getTabAt(3).select();
        settle();
        return ((TextView) main.findViewById(R.id.Wechselblock)).getText().toString();
    }
}
