// Stand-in for Play Core's AppUpdateInfo implementation: here, no update is ever available.
package c.d.b.d.a.a;

import android.app.PendingIntent;

public class r extends a_2 {
    /** Update availability: 1 UPDATE_NOT_AVAILABLE, 2 UPDATE_AVAILABLE. */
    public final int c;

    public r(int availability) {
        this.c = availability;
    }

    @Override
    public PendingIntent a(c_2 options) {
        return null;
    }
}
