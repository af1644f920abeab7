// Stand-in for Play Core's AppUpdateManager: like a store that has no newer version.
package c.d.b.d.a.a;

import android.app.Activity;
import android.content.IntentSender;

import c.d.b.d.a.h.o;

public class b_2 {
    /** The update info: no update available. */
    public o<a_2> a() {
        return new o<>(new r(1));
    }

    /** Starts an update flow; there is never one to start here. */
    public boolean b(a_2 info, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return false;
    }
}
