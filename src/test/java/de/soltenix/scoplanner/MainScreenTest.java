/*
 * Robolectric tests of MainActivity beyond its tabs: the redirect to login, the tabs produced by
 * the stored school flags, token registration, URL extras, refreshing cached data at start,
 * sharing, help, settings and the navbar. Most tests start from main(LENA) and read the
 * preferences, the latest toast or the next started intent. withSchoolFlags instead stops the
 * backend, so only the stored flags decide the tabs. share and follow turn a started intent into
 * the text or screen the next step needs, and saveSettings chains the main screen, the settings
 * screen and the rebuilt main screen.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import app.backend.Backend;
import app.core.ExamFragment;
import app.core.HomeworkFragment;
import app.core.SubstitutionFragment;
import app.core.TimesFragment;
import app.core.TimetableFragment;

import com.google.android.gms.internal.ads.MobileAdsSettingManager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    /** Opens the main screen with these stored flags; the backend is down, so no fetched flags replace them. */
    private MainActivity withSchoolFlags(String school) {
        loginAs(LENA, school);
        Backend.stop();
        return start(MainActivity.class);
    }

    private void assertTabs(MainActivity main, Class<?>[] pages, int[] icons) {
        assertEquals(pages.length, main.pagerAdapter.getCount());
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], main.pagerAdapter.getItem(i).getClass());
            // Icons are compared by the drawable resource they were created from, so a tab with
            // the right page but a different icon still fails.
            assertEquals(icons[i], shadowOf(main.tabLayout.getTabAt(i).getIcon()).getCreatedFromResId());
        }
    }

    private String share(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = next(main);
        // A null return means no chooser was started; the offline tests use it to tell that
        // sharing was refused.
        if (chooser == null) return null;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, and the shared text sits on that inner intent.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    @Test
    public void withoutLoginOpensLogin() {
        MainActivity main = start(MainActivity.class);
        assertEquals(Login.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void substitutionsFlagAddsSubstitutionsTab() {
        // The flags are fields joined by ////. A true third field adds the substitution page. A
        // missing fourth field must act like false, so both strings give the same four tabs.
        for (String flags : new String[] {"goethe-gym////vp-7391////true////false", "goethe-gym////vp-7391////true"}) {
            assertTabs(withSchoolFlags(flags),
                    new Class<?>[] {TimetableFragment.class, ExamFragment.class, SubstitutionFragment.class, HomeworkFragment.class},
                    new int[] {R.drawable.timetable, R.drawable.ic_calender, R.drawable.ic_vertretung, R.drawable.ic_add});
        }
    }

    @Test
    public void timesFlagAddsTimesTab() {
        // Here the third field is false and the fourth is upper-case TRUE, which must still count,
        // so the times page takes third place.
        assertTabs(withSchoolFlags("x////y////false////TRUE"),
                new Class<?>[] {TimetableFragment.class, ExamFragment.class, TimesFragment.class, HomeworkFragment.class},
                new int[] {R.drawable.timetable, R.drawable.ic_calender, R.drawable.ic_uhrzeiten, R.drawable.ic_add});
    }

    @Test
    public void registersMessagingToken() {
        main(LENA);
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), Backend.messagingToken(LENA));
        // With the backend up, the backend holds the same token the library reports, and the
        // marker key is stored as "true".
        assertEquals("true", prefs.getString("tokenallwaysset", null));
    }

    @Test
    public void tokenNotMarkedWhenBackendDown() {
        Backend.stop();
        main(LENA);
        assertNull(prefs.getString("tokenallwaysset", null));
    }

    @Test
    public void urlExtraOpensBrowserForHttpOnly() {
        loginAs(LENA);
        String url = "https://schoolplan.example/news.html";
        Intent browser = next(start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("url", url)));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        // A javascript: value must not be opened, so this start may request no intent at all.
        assertNull(next(start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("url", "javascript:alert(1)"))));
    }

    @Test
    public void startRefreshesTimesExamsAndHomework() throws Exception {
        main(LENA);
        // Each cache key holds a JSON array from the backend: one time slot whose a field is 8.00,
        // four exams and one homework entry.
        assertEquals("8.00", new JSONArray(prefs.getString("olduhrzeiten", null)).getJSONObject(0).getString("a"));
        assertEquals(4, new JSONArray(prefs.getString("oldklausuren", null)).length());
        JSONArray homework = new JSONArray(prefs.getString("oldhausaufgaben", null));
        assertEquals(1, homework.length());
        assertEquals("Vokabeln Unit 4 lernen", homework.getJSONObject(0).getString("aufgabe"));
    }

    @Test
    public void backendDownKeepsCachedData() {
        // Empty arrays are stored first, so any refresh would overwrite them and the checks below
        // would fail.
        prefs.edit().putString("olduhrzeiten", "[]").putString("oldklausuren", "[]").putString("oldhausaufgaben", "[]").commit();
        Backend.stop();
        main(LENA);
        assertEquals("[]", prefs.getString("olduhrzeiten", null));
        assertEquals("[]", prefs.getString("oldklausuren", null));
        assertEquals("[]", prefs.getString("oldhausaufgaben", null));
    }

    @Test
    public void shareSendsAndKeepsLink() {
        String text = share(main(LENA));
        String link = prefs.getString("oldstdsharelink", null);
        // The kept link is the backend's share link, and the shared text is the fixed prefix
        // followed by that link.
        assertTrue(link, link.startsWith("https://timetable.example/share.php?id="));
        assertEquals("Mein Stundenplan: " + link, text);
    }

    @Test
    public void offlineShareUsesKeptLink() {
        MainActivity main = main(LENA);
        Backend.stop();
        prefs.edit().putString("oldstdsharelink", "https://timetable.example/share.php?id=kept").commit();
        assertEquals("Mein Stundenplan: https://timetable.example/share.php?id=kept", share(main));
        // Both the stopped and the stalled backend must fall back to the kept link.
        assertEquals("Mein Stundenplan: https://timetable.example/share.php?id=kept", stalled(() -> share(main)));
    }

    @Test
    public void offlineShareWithoutLinkNeedsInternet() {
        MainActivity main = main(LENA);
        Backend.stop();
        // Without a kept link there is nothing to share offline, so no chooser is started.
        assertNull(share(main));
        assertEquals(app.getString(R.string.needinternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpPopupOpensAndCloses() {
        MainActivity main = main(LENA);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        PopupWindow help = latestPopup();
        assertTrue(help.isShowing());
        help.getContentView().findViewById(R.id.close).performClick();
        assertFalse(help.isShowing());
    }

    private MainActivity saveSettings(int theme, boolean clickColourBlind) {
        MainActivity main = main(LENA);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_set));
        Einstellung settings = follow(main, Einstellung.class);
        settings.themeSpinner.setSelection(theme);
        // performClick toggles the box, so its effect depends on the farbenblind value stored
        // before the screen opened.
        if (clickColourBlind) settings.colourBlind.performClick();
        settings.findViewById(R.id.speichern).performClick();
        return follow(settings, MainActivity.class);
    }

    @Test
    public void settingsChangeTheTheme() {
        MainActivity next = saveSettings(1, true);
        assertEquals("light", prefs.getString("theme", null));
        assertEquals("true", prefs.getString("farbenblind", null));
        // Theme position 1 is stored as light, and light with colour-blind gives AppLightFarben on
        // the rebuilt screen.
        assertEquals(R.style.AppLightFarben, next.getThemeResId());
    }

    @Test
    public void untickingColourBlindGivesPlainTheme() {
        prefs.edit().putString("farbenblind", "true").commit();
        // A preset of true plus one click unticks the box, so the key is removed rather than set
        // to false. Position 2 without the colour-blind flag gives AppGray.
        MainActivity next = saveSettings(2, true);
        assertNull(prefs.getString("farbenblind", null));
        assertEquals(R.style.AppGray, next.getThemeResId());
    }

    @Test
    public void adsAndUpdateCheckLetTheStartFinish() {
        MainActivity first = main(LENA);
        MainActivity second = start(MainActivity.class);
        assertTrue(MobileAdsSettingManager.getInstance().initializing);
        // The second start must complete like the first: each screen keeps its ad view and five
        // tabs, stays open and asks for no result screen.
        for (MainActivity main : new MainActivity[] {first, second}) {
            assertNotNull(main.adView);
            assertEquals(5, main.tabLayout.getTabCount());
            assertFalse(main.isFinishing());
            assertNull(shadowOf(main).getNextStartedActivityForResult());
        }
    }

    @Test
    public void navbarOpensNamedTab() {
        MainActivity main = main(LENA);
        main.findViewById(R.id.zeit_navbar).performClick();
        // The navbar entry restarts MainActivity on page 3, which is the times page in the
        // five-page order.
        assertEquals(3, follow(main, MainActivity.class).viewPager.getCurrentItem());
    }
}
