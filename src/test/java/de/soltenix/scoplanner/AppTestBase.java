/*
 * Base for the Robolectric tests: every test starts with the backend replacement running and reset
 * to its seed data. The helpers store a login, start activities and wait until the app's
 * background fetches and the main looper are idle. start() always settles after setup, so
 * assertions see the screen after its network work has finished. stalled() puts a server that
 * never answers in the backend's place to check that screens give up in time. The helpers for
 * clicks, popups and started intents read Robolectric's shadows.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import app.backend.Backend;
import app.core.SchoolDataFetcher;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app against the backend replacement (stubs/backend), reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seed users of stubs/backend/data.json: lena is fully set up, max still has to choose a group and accept the privacy policy. */
    public static final String LENA = "lena-2024", MAX = "max-4711";
    public static final String LENA_SCHOOL = "goethe-gym////vp-7391////true////true";

    protected Context app;
    protected SharedPreferences prefs;

    @Before
    public void startBackend() {
        Backend.start();
        // Reset follows start, so data changed by an earlier test never leaks into this one.
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Daten", Context.MODE_PRIVATE);
    }

    @After
    public void leaveBackendRunning() {
        // Lets fetcher threads that are still running finish against the backend before the next
        // test; start runs again because a test may have stopped the backend.
        settle();
        Backend.start();
    }

    /** Stores a login as the app does, with the school flags that show every tab. */
    protected void loginAs(String code) {
        loginAs(code, LENA_SCHOOL);
    }

    /** Stores a login with these school flags ("userdatenschool"). */
    protected void loginAs(String code, String school) {
        // commit writes synchronously, so an activity started right after sees the login.
        prefs.edit().putString("usercode", code).putString("userdatenschool", school).commit();
    }

    /** Opens the main screen for that stored login. */
    protected MainActivity main(String code) {
        loginAs(code);
        return start(MainActivity.class);
    }

    /**
     * Runs the step while the backend's address is held by a server that takes connections and
     * never answers, checks that the step gave up on it within 20 s and returns the step's result.
     * The server lets its connections go after 30 s, so a step that waits for it ends too.
     */
    protected <T> T stalled(Supplier<T> step) {
        // Port 443 on the loopback address must be free here: if binding fails, the IOException
        // becomes an AssertionError.
        Backend.stop();
        // Connections wait in the backlog of 50 and are never accepted or read, so clients connect
        // but get no answer.
        try (ServerSocket silent = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))) {
            Thread release = new Thread(() -> {
                try {
                    Thread.sleep(30000);
                    silent.close();
                } catch (Exception ignored) {
                }
            });
            // As a daemon, the thread does not keep the test JVM alive while its 30 s sleep is
            // still running.
            release.setDaemon(true);
            release.start();
            long begin = System.nanoTime();
            T result = step.get();
            // 20_000_000_000 ns is 20 s: a screen with 5 s connect and read limits stays under it,
            // while one that waits the full 30 s does not.
            assertTrue("waited for a server that never answers", System.nanoTime() - begin < 20_000_000_000L);
            return result;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app's fetcher threads and runs the main looper until both are quiet. */
    protected void settle() {
        // At most 50 rounds: each joins every live fetcher for up to 10 s and then advances the
        // main looper by 500 ms, so settle ends even if a fetcher never stops.
        for (int round = 0; round < 50; round++) {
            // Stays false only when this round found no live fetcher to wait for.
            boolean busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof SchoolDataFetcher && thread.isAlive()) {
                    busy = true;
                    try {
                        thread.join(10000);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Running the looper may have started new fetchers, such as those of a tab it laid out.
            if (!busy && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof SchoolDataFetcher && t.isAlive())) {
                return;
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create and resume and makes the activity visible, before
        // settle waits for its fetches.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Draws the screen frame by frame for a second, which runs view animations such as the drawer's. */
    protected void drawFrames(Activity activity) {
        // 60 frames of 16 ms advance the looper by 960 ms, about one second, drawing into an
        // offscreen 480×800 bitmap each time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Clicks the shown button labelled exactly so, as a user would. */
    protected void clickButton(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // findViewsWithText matches case-insensitive substrings, so the exact comparison keeps
            // a short label from matching a longer text that contains it.
            if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** The popup window shown last. */
    protected PopupWindow latestPopup() {
        return shadowOf((Application) app).getLatestPopupWindow();
    }

    /** The class names of all activities started since the last look, in order. */
    protected List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // Each call to next removes the intent it returns, so the loop drains everything started
        // so far; intents without a component, such as view intents, are left out of the list.
        for (Intent i; (i = next(activity)) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** The next activity that the given one started, or null. */
    protected Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
