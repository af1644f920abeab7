// Stand-in for Play Core's AppUpdateInfo.
package c.d.b.d.a.a;

import android.app.PendingIntent;

public abstract class a_2 {
    /** The intent that starts an update of this kind, or null if there is none. */
    public abstract PendingIntent a(c_2 options);
}
