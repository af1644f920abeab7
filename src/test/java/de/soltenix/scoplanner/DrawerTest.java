/*
 * Robolectric tests for the navigation drawer, the bottom bar buttons and the simpler screens, run
 * against the backend replacement. Most tests store a login, start a screen, act on it and read
 * the started intent through next(), which consumes each intent so later checks see only newer
 * ones. The Wechselblock and Klausursetter tests cover three network states in turn: backend up,
 * backend stopped, and a server that never answers, set up through stalled().
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import app.backend.Backend;
import app.core.HomeworkFragment;
import app.core.SubstitutionFragment;
import app.core.TimesFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class DrawerTest extends AppTestBase {

    @Test
    public void drawerMenuOpensEveryScreen() {
        loginAs(LENA);
        WebInterface w = start(WebInterface.class);
        NavigationView nav = w.findViewById(R.id.nv);
        // ids and screens are parallel arrays: the item at index i must start the activity at the
        // same index.
        int[] ids = {R.id.nav_wechselblock, R.id.nav_klausursetter, R.id.nav_webinterface, R.id.nav_vertretungsplan, R.id.nav_faecher,
                R.id.nav_einstellung, R.id.nav_smarthome, R.id.nav_werbung, R.id.nav_gsuit, R.id.nav_impressum, R.id.nav_nutzungsbedingungen};
        Class<?>[] screens = {Wechselblock.class, Klausursetter.class, WebInterface.class, Vertretungsplan.class, Faecher.class,
                Einstellung.class, SmartHome.class, Werbung.class, GSuit.class, impressum.class, nutzungsbedingungen.class};
        for (int i = 0; i < ids.length; i++) {
            // true means the menu found a handler for the item.
            assertTrue(nav.getMenu().performIdentifierAction(ids[i], 0));
            assertEquals(screens[i].getName(), next(w).getComponent().getClassName());
        }
        // The coins item shows a popup instead of starting an activity, so it is checked through
        // latestPopup.
        nav.getMenu().performIdentifierAction(R.id.nav_coins, 0);
        PopupWindow coins = latestPopup();
        assertTrue(coins.isShowing());
        assertNotNull(coins.getContentView().findViewById(R.id.button9));
    }

    @Test
    public void navbarButtonsOpenTheirTargets() {
        loginAs(LENA);
        int[] buttons = {R.id.stundenplan_navbar, R.id.ver_navbar, R.id.zeit_navbar, R.id.add_navbar, R.id.noten_navbar};
        // The timetable and grades buttons send no tab extra, so null is expected at those
        // indexes.
        String[] tabs = {null, SubstitutionFragment.class.getName(), TimesFragment.class.getName(), HomeworkFragment.class.getName(), null};
        for (int i = 0; i < buttons.length; i++) {
            // Each button gets a fresh activity, since each click finishes the screen that handled
            // it.
            Activity a = start(WebInterface.class);
            a.findViewById(buttons[i]).performClick();
            Intent target = next(a);
            // Index 4, the grades button, goes to Faecher; all the others go to MainActivity with
            // the tab to open.
            assertEquals((i == 4 ? Faecher.class : MainActivity.class).getName(), target.getComponent().getClassName());
            assertEquals(tabs[i], target.getStringExtra("tab"));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void withoutUserCodeSendsToLogin() {
        // No login is stored here, so the screen redirects to Login and finishes itself.
        Activity a = start(Faecher.class);
        assertEquals(Login.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wechselblockRendersHighlightsAndCaches() {
        loginAs(LENA);
        TextView text = start(Wechselblock.class).findViewById(R.id.Wechselblock);
        assertHighlighted(text);
        // The online run stores the fetched text under "oldws"; the two later runs can only show
        // it from there.
        assertTrue(prefs.getString("oldws", "").contains("Biologie (Block A)"));
        Backend.stop();
        assertHighlighted(start(Wechselblock.class).findViewById(R.id.Wechselblock));
        // Under a silent server the screen must give up within the 20 s that stalled allows and
        // still show the cached text.
        assertHighlighted(stalled(() -> start(Wechselblock.class)).findViewById(R.id.Wechselblock));
    }

    @Test
    public void wechselblockOfflineWithoutCacheToasts() {
        loginAs(LENA);
        Backend.stop();
        start(Wechselblock.class);
        assertEquals(app.getString(R.string.stundenplannichtabr), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void klausursetterListsOneEntryPerLine() {
        loginAs(LENA);
        Spinner spin = start(Klausursetter.class).findViewById(R.id.spinner);
        // The backend reply gives four entries; offline the spinner holds only the single "Kein
        // Internet" entry.
        assertEquals(4, spin.getCount());
        assertEquals("Mathematik - Q1", spin.getItemAtPosition(0));
        Backend.stop();
        spin = start(Klausursetter.class).findViewById(R.id.spinner);
        assertEquals(1, spin.getCount());
        assertEquals("Kein Internet", spin.getItemAtPosition(0));
        spin = stalled(() -> start(Klausursetter.class)).findViewById(R.id.spinner);
        assertEquals("Kein Internet", spin.getItemAtPosition(0));
    }

    @Test
    public void webViewsLoadTheirPages() {
        loginAs(LENA);
        WebView web = start(WebInterface.class).findViewById(R.id.webviewdaten);
        // The page gets the user code and the exam flag as query parameters, and both web views
        // identify themselves with the same user agent.
        assertEquals("https://timetable.example/einrichtenapp.php?code=lena-2024&klausuren=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("ScoPlanner App", web.getSettings().getUserAgentString());
        web = start(nutzungsbedingungen.class).findViewById(R.id.webviewnutzungsbe);
        assertEquals("https://timetable.example/nutzde.php", shadowOf(web).getLastLoadedUrl());
        assertEquals("ScoPlanner App", web.getSettings().getUserAgentString());
    }

    @Test
    public void linkButtonsStartTheBrowser() {
        loginAs(LENA);
        assertEquals("https://skills-store.amazon.de/deeplink/dp/B07P1D4KVT", clickLink(SmartHome.class, "Alexa"));
        assertEquals("https://assistant.google.com/services/a/uid/000000174201ff8b", clickLink(SmartHome.class, "Google Assistant"));
        // For these two buttons, only a distinctive part of the link is checked.
        assertTrue(clickLink(Werbung.class, "Facepaint").contains("LENS_UUID_FACEPAINT"));
        assertTrue(clickLink(Werbung.class, "Cap").contains("LENS_UUID_CAP"));
    }

    @Test
    public void staticScreensShowAndUpOpensMain() {
        loginAs(LENA);
        // GSuit has no textView id, so its text is read from the first child of the content frame.
        assertTrue(((TextView) ((ViewGroup) start(GSuit.class).findViewById(android.R.id.content)).getChildAt(0)).getText().toString().startsWith("G Suite"));
        for (Class<? extends Activity> type : new Class[] {impressum.class, SmartHome.class, Werbung.class, nutzungsbedingungen.class}) {
            Activity a = start(type);
            assertTrue(((TextView) a.findViewById(R.id.textView)).getText().length() > 0);
            // The home item stands for the action bar's Up button, which must open MainActivity.
            a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        }
    }

    private String clickLink(Class<? extends Activity> type, String label) {
        // Returns the data of the view intent that the labelled button started, and fails if the
        // intent is not a view intent.
        Activity a = start(type);
        clickButton(a, label);
        Intent view = next(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    private static void assertHighlighted(TextView text) {
        Spanned s = (Spanned) text.getText();
        assertTrue(s.toString().contains("Mo"));
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        // Two coloured spans are expected, the first yellow and covering exactly the highlighted
        // lesson line, whether the text came from the backend or from the cache.
        assertEquals(2, spans.length);
        assertEquals(Color.YELLOW, spans[0].getForegroundColor());
        assertEquals("5. Stunde: Biologie (Block A)", s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString());
    }
}
