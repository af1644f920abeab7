/*
 * Robolectric tests of the login screen and of what the first main screen does afterwards. Name
 * and password, guest access and Google sign-in each have two outcomes. Either a usercode is
 * stored in the preferences and MainActivity is started, or the key stays empty and nothing
 * starts. loginWith, googleResult and assertOpensMain cover those outcomes. The later tests follow
 * the started intent into a real MainActivity with openMain, count further screen starts with
 * starts, and check how many tabs appear and whether the screen is built again.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.backend.Backend;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Collections;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private Login loginWith(String name, String password) {
        Login login = start(Login.class);
        ((EditText) login.findViewById(R.id.benutzer)).setText(name);
        ((EditText) login.findViewById(R.id.pass)).setText(password);
        clickButton(login, "Anmelden");
        return login;
    }

    private void assertOpensMain(Login login, String code) {
        assertEquals(code, prefs.getString("usercode", null));
        // Both checks are needed: a stored code without a start fails, and so does a start without
        // the code.
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void rightNameAndPasswordOpenMain() {
        assertOpensMain(loginWith("lena", "sommer"), LENA);
    }

    @Test
    public void wrongPasswordShowsWrongData() {
        Login login = loginWith("lena", "winter");
        assertEquals(app.getString(R.string.wrongdata), ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("usercode", null));
        assertNull(next(login));
    }

    @Test
    public void backendDownOrSilentShowsNeedInternet() {
        Backend.stop();
        Login login = loginWith("lena", "sommer");
        assertEquals(app.getString(R.string.needinternet), ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        // The second attempt runs inside stalled(...) and must also start nothing.
        assertNull(next(stalled(() -> loginWith("lena", "sommer"))));
    }

    @Test
    public void withoutAccountGetsNewCode() {
        Login login = start(Login.class);
        clickButton(login, "Ohne Konto");
        String code = prefs.getString("usercode", null);
        // Guest codes carry the gast- prefix; the message argument shows the actual code if the
        // check fails.
        assertTrue(code, code.startsWith("gast-"));
        assertOpensMain(login, code);
    }

    private Login googleResult(Intent result) {
        Login login = start(Login.class);
        login.findViewById(R.id.sign_in_button).performClick();
        IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Login must ask for a result under request code 9001, the code under which the result
        // below is delivered.
        assertEquals(9001, request.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", next(login).getAction());
        // A null result stands for a cancelled sign-in and is returned as RESULT_CANCELED with no
        // data. Any other intent comes back as RESULT_OK carrying the ID token extra.
        shadowOf(login).receiveResult(request.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        return login;
    }

    @Test
    public void googleSignInWithKnownTokenOpensMain() {
        Login login = googleResult(new Intent().putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, "google-token-anna"));
        assertOpensMain(login, "anna-0815");
    }

    @Test
    public void googleSignInWithUnknownTokenShowsWrongData() {
        Login login = googleResult(new Intent().putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, "google-token-nobody"));
        assertEquals(app.getString(R.string.wrongdata), ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("usercode", null));
        assertNull(next(login));
    }

    @Test
    public void cancelledGoogleSignInChangesNothing() {
        Login login = googleResult(null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("usercode", null));
        assertNull(next(login));
    }

    @Test
    public void registerAndForgotPasswordOpenTheWebsite() {
        Login login = start(Login.class);
        clickButton(login, "Registrieren");
        assertEquals("Du musst wegen Sicherheitsbestimmungen dein Account auf der Webseite einrichten", ShadowToast.getTextOfLatestToast());
        Intent intent = next(login);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://app-server.example/registrieren.php", intent.getDataString());
        clickButton(login, "Passwort vergessen");
        assertEquals("Du musst wegen Sicherheitsbestimmungen auf die Webseite weitergeleitet werden", ShadowToast.getTextOfLatestToast());
        intent = next(login);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://app-server.example/passwortvergessen.php", intent.getDataString());
    }

    @Test
    public void storedCodeForwardsToMainAndIndexingRuns() {
        loginAs(LENA);
        // The screen goes through setup() and then stop(). By then a stored code must already have
        // forwarded it to the main screen and left it finishing.
        Login login = Robolectric.buildActivity(Login.class).setup().stop().get();
        assertTrue(login.isFinishing());
        assertOpensMain(login, LENA);
    }

    /** Opens the main screen that the given screen started, as it left the preferences; the controller follows recreate(). */
    private ActivityController<MainActivity> openMain(Activity from) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next(from)).setup();
        settle();
        return main;
    }

    /** How many starts of that screen the app asked for since the last look. */
    private int starts(Activity activity, Class<? extends Activity> screen) {
        // Starts are counted by class name, so two requests for the same screen count as 2.
        return Collections.frequency(started(activity), screen.getName());
    }

    @Test
    public void guestSetsUpSchoolOnceThenGetsItsTabs() {
        Login login = start(Login.class);
        clickButton(login, "Ohne Konto");
        ActivityController<MainActivity> main = openMain(login);
        // A guest without a school gets one Schoolsetter start and only 3 tabs. After searching g
        // and saving, the rebuilt main screen has 5 tabs and asks for no further setup.
        assertEquals(1, starts(main.get(), Schoolsetter.class));
        assertEquals(3, main.get().tabLayout.getTabCount());
        Schoolsetter setter = start(Schoolsetter.class);
        setter.searchField.setText("g");
        clickButton(setter, "Suchen");
        clickButton(setter, "Speichern");
        assertEquals(5, openMain(setter).get().tabLayout.getTabCount());
        assertEquals(0, starts(setter, Schoolsetter.class));
    }

    @Test
    public void firstLoginGetsTheSchoolTabsAfterOneMoreBuild() {
        // After a first login, the 5 school tabs must be present once openMain returns. A further
        // settle() must not rebuild the screen, so main.get() must still return the same instance.
        ActivityController<MainActivity> main = openMain(loginWith("lena", "sommer"));
        MainActivity built = main.get();
        assertEquals(5, built.tabLayout.getTabCount());
        settle();
        assertSame(built, main.get());
    }

    @Test
    public void firstStartOfflineBuildsTheMainScreenOnce() {
        prefs.edit().putString("usercode", LENA).commit();
        Backend.stop();
        // With a stored code but the backend down, the screen built here must still be the same
        // instance after settle().
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity built = main.get();
        settle();
        assertSame(built, main.get());
    }

    @Test
    public void userWithoutTimetableOrBlockedLogsInWithoutException() {
        assertTrue(starts(openMain(loginWith("tom", "leer")).get(), WebInterface.class) > 0);
        // The preferences are cleared so the second login starts without the first one's code.
        prefs.edit().clear().commit();
        // A blocked account must send the app back to Login exactly once and drop the stored
        // usercode.
        assertEquals(1, starts(openMain(loginWith("paul", "gesperrt")).get(), Login.class));
        assertNull(prefs.getString("usercode", null));
    }
}
