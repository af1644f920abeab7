/*
 * Checks the exam list on the main screen: the rows from the backend, the calendar intent that a
 * row's open button starts, and the offline case without a cache.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.backend.Backend;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExamFragmentTest extends AppTestBase {

    @Test
    public void listsPendingExamsAndAddsThemToTheCalendar() {
        main(LENA);
        MainActivity main = start(MainActivity.class);
        ListView list = main.findViewById(R.id.listviewkl);
        // The seed data holds two pending exams for this user.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Di 12.01.2027 - Mathematik - 08:00-09:35 - A101", ((TextView) row.findViewById(R.id.kltitle)).getText().toString());
        row.findViewById(R.id.open).performClick();
        Intent edit = next(main);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("vnd.android.cursor.item/event", edit.getType());
        // Times are compared in whole minutes: both sides are divided by 60000 ms, and minute()
        // builds the same local time with a cleared Calendar.
        assertEquals(minute(12, 8, 0), edit.getLongExtra("beginTime", 0) / 60000);
        assertEquals(minute(12, 9, 35), edit.getLongExtra("endTime", 0) / 60000);
        assertEquals("A101", edit.getStringExtra("eventLocation"));
        assertEquals("Klausur: Mathematik", edit.getStringExtra("title"));
    }

    @Test
    public void withoutCachedExamsShowsToast() {
        Backend.stop();
        MainActivity main = main(LENA);
        // The backend is stopped before the first start, so nothing is cached: a toast appears and
        // the list stays empty.
        assertEquals(app.getString(R.string.stundenplannichtabr), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) main.findViewById(R.id.listviewkl)).getAdapter().getCount());
    }

    /** Minutes since the epoch of that day of January 2027 at that time. */
    private static long minute(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time's seconds and milliseconds, so the result is an exact
        // minute.
        c.clear();
        c.set(2027, Calendar.JANUARY, day, hour, minute);
        return c.getTimeInMillis() / 60000;
    }
}
