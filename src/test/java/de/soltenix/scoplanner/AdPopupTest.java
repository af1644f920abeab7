/*
 * Tests the coin popup that the drawer's coins item opens: its close button, a cancelled and a
 * paid purchase, a purchase answer of 7, and the rewarded-ad button before an ad has loaded. Each
 * test opens the popup afresh through coins(). Outcomes are checked through the backend's purchase
 * record, the logged messages and the last toast.
 */
package de.soltenix.scoplanner;

import static org.junit.Assert.*;

import android.widget.PopupWindow;

import app.backend.Backend;

import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AdPopupTest extends AppTestBase {

    /**
     * Opens the popup through the navigation menu as a user would, so each test also covers the
     * drawer wiring.
     */
    private PopupWindow coins() {
        loginAs(LENA);
        NavigationView nav = start(WebInterface.class).findViewById(R.id.nv);
        nav.getMenu().performIdentifierAction(R.id.nav_coins, 0);
        return latestPopup();
    }

    private static boolean logged(String tag, String msg) {
        // Matches the whole message, not just a part of it.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    @Test
    public void closeButtonClosesPopup() {
        PopupWindow popup = coins();
        popup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void unpaidPurchaseReportsNothing() {
        coins().getContentView().findViewById(R.id.button9).performClick();
        assertTrue(logged("PAYMENTDAV", "USER HAT ABGEBROCHEN"));
        // A cancelled purchase must reach neither the backend nor the user as a toast.
        assertTrue(Backend.purchases().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPurchaseIsReportedToKauf() {
        PopupWindow popup = coins();
        c.a.a.a.b_2.queuePaidPurchase("10coins", "token-42");
        popup.getContentView().findViewById(R.id.button9).performClick();
        assertEquals(1, Backend.purchases().size());
        // The backend records the user code, the purchase token and the sku, in that order.
        assertEquals("[lena-2024, token-42, 10coins]", Arrays.toString(Backend.purchases().get(0)));
        assertEquals("Gekauft", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseAnswerSevenShowsKaufongoing() {
        PopupWindow popup = coins();
        c.a.a.a.b_2.queueResponseCode(7);
        popup.getContentView().findViewById(R.id.button9).performClick();
        assertEquals(app.getString(R.string.kaufongoing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardedAdButtonLogsNotLoaded() {
        coins().getContentView().findViewById(R.id.button22).performClick();
        assertTrue(logged("TAG", "The rewarded ad wasn't loaded yet."));
    }
}
