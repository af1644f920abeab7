/*
 * Tests the home-screen widget and the Firebase messaging service. The widget tests fake the
 * clock: they move the default time zone so that local time is 9:30, preferably on a weekday, then
 * compare the widget's two lines with the lessons expected for that day. An @After method restores
 * the zone. The messaging tests call the service's callbacks directly, then check what reached the
 * backend or the log.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.backend.Backend;

import com.google.firebase.messaging.RemoteMessage;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class WidgetAndMessagingTest extends AppTestBase {
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday is 0, matching NOW and NEXT.
     */
    private static final String[] DAYS = {"So", "Mo", "Di", "Mi", "Do", "Fr", "Sa"};
    /** Lesson 2 (8.50-9.35) and 3 of lena's timetable (seed data), by Calendar.DAY_OF_WEEK - 1. */
    private static final String[] NOW = {null, "M in Raum A101", "D in Raum B12", "E in Raum B12", "BIO in Raum C3", "E in Raum B12", null};
    /**
     * Same indexing as NOW; the null weekend entries become "Frei" through text().
     */
    private static final String[] NEXT = {null, "D in Raum B12", "PH in Raum C5", "M in Raum A101", "G in Raum B7", "G in Raum B7", null};
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Sets the default time zone so that it is 9:30 local time, on a weekday where one such zone exists. */
    private int halfPastNine() {
        // Minutes since midnight UTC. Since 570 minutes is 9:30, an offset of 570 - now minutes
        // makes local time 9:30.
        int now = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60;
        int day = 0;
        // Tries that offset, then each one a day (1440 minutes) later, up to 840 (UTC+14),
        // skipping any below -720 (UTC-12). The loop stops at the first offset whose local date
        // falls Monday to Friday. Example: at 20:00 UTC, now is 1200, so -630 is tried first and
        // then +810.
        for (int offset = 570 - now; offset <= 840 && (day == 0 || day == Calendar.SATURDAY || day == Calendar.SUNDAY); offset += 1440) {
            if (offset < -720) continue;
            TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "halfPastNine"));
            day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        }
        // Subtracting 1 gives the index into DAYS, NOW and NEXT. If every offset tried falls on a
        // weekend, the result is 0 or 6 and the expected texts are "Frei".
        return day - 1;
    }

    private String[] widgetTexts() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Robolectric's AppWidgetManager shadow creates a widget of the app's provider and returns
        // the view built from its RemoteViews, so the texts are the ones the provider set.
        View view = shadowOf(manager).getViewFor(shadowOf(manager).createWidget(NewAppWidget.class, R.layout.new_app_widget));
        return new String[] {((TextView) view.findViewById(R.id.appwidget_text)).getText().toString(),
                ((TextView) view.findViewById(R.id.appwidget_text2)).getText().toString()};
    }

    private static String text(String prefix, String lesson) {
        return prefix + (lesson == null ? "Frei" : lesson);
    }

    @Test
    public void widgetShowsCurrentAndNextLesson() {
        loginAs(LENA);
        int day = halfPastNine();
        String[] texts = widgetTexts();
        assertEquals(text("Du hast jetzt ", NOW[day]), texts[0]);
        assertEquals(text("Du hast gleich ", NEXT[day]), texts[1]);
        // Loading online also leaves the times and the timetable in preferences as a cache.
        assertTrue(prefs.getString("olduhrzeiten", "").contains("8.50"));
        assertTrue(prefs.getString("oldstundenplan", "").contains("Mo-1"));
    }

    @Test
    public void offlineWidgetReadsCache() {
        loginAs(LENA);
        int day = halfPastNine();
        // A hand-made cache puts lesson 1 at 9.00-9.45 under today's day key, so at 9:30 it is the
        // current lesson and nothing follows it.
        prefs.edit().putString("olduhrzeiten", "[{\"a\":\"9.00\",\"e\":\"9.45\"}]")
                .putString("oldstundenplan", "{\"" + DAYS[day] + "-1\":{\"Fach\":\"KU\",\"Raum\":\"K9\"}}").commit();
        Backend.stop();
        String[] texts = widgetTexts();
        assertEquals("Du hast jetzt KU in Raum K9", texts[0]);
        assertEquals("Du hast gleich Frei", texts[1]);
        assertArrayEquals(texts, stalled(this::widgetTexts));
    }

    @Test
    public void newTokenIsSentWithStoredCode() {
        loginAs(LENA);
        // setupService creates the service and runs its onCreate. The new token must reach the
        // backend under LENA's stored code.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-neu");
        assertEquals("token-neu", Backend.messagingToken(LENA));
    }

    @Test
    public void receivedMessageIsLogged() {
        // The bundle stands for a received message: "from" is the sender, keys with the
        // "gcm.notification." prefix are notification fields, and the remaining keys form the data
        // payload, as the expected log lines show.
        Bundle message = new Bundle();
        message.putString("from", "schule");
        message.putString("stunde", "3");
        message.putString("gcm.notification.body", "Entfall");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) logged.add(item.msg);
        assertEquals(List.of("From: schule", "Message data payload: {stunde=3}", "Message Notification Body: Entfall"), logged);
    }
}
