// Stand-in for Google Mobile Ads' utilities: the main-thread Handler.
package c.d.b.b.i.a;

import android.os.Handler;
import android.os.Looper;

public class sl {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
