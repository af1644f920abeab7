// Stand-in for Play Billing's PurchasesUpdatedListener.
package c.a.a.a;

import java.util.List;

public interface i_2 {
    void a(e_2 result, List<h_2> purchases);
}
