/*
 * Checks that the main screen for a fully set up user has five pages in a fixed order with one tab
 * each, and that the home button opens the navigation drawer.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;

import app.core.ExamFragment;
import app.core.HomeworkFragment;
import app.core.SubstitutionFragment;
import app.core.TimesFragment;
import app.core.TimetableFragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class MainActivityTest extends AppTestBase {

    @Test
    public void opensWithTabsAndDrawer() {
        MainActivity main = main(LENA);
        assertEquals(5, main.pagerAdapter.getCount());
        assertTrue(main.pagerAdapter.getItem(0) instanceof TimetableFragment);
        assertTrue(main.pagerAdapter.getItem(1) instanceof ExamFragment);
        assertTrue(main.pagerAdapter.getItem(2) instanceof SubstitutionFragment);
        assertTrue(main.pagerAdapter.getItem(3) instanceof TimesFragment);
        assertTrue(main.pagerAdapter.getItem(4) instanceof HomeworkFragment);
        assertEquals(5, main.tabLayout.getTabCount());
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The drawer opens with an animation, so frames are drawn before isDrawerOpen is asked.
        drawFrames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
