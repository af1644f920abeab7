// Stand-in for Google Mobile Ads' settings manager: no ad service runs here.
package c.d.b.b.i.a;

import android.content.Context;

import c.d.b.b.a.p;
import c.d.b.b.a.x.b_2;
import c.d.b.b.a.x.c_2;

import java.util.ArrayList;
import java.util.List;

public class oo2 {
    private static final oo2 INSTANCE = new oo2();

    /** Lock for d, e and a. */
    public final Object b_4 = new Object();
    /** Initialization started. */
    public boolean d;
    /** Initialization finished. */
    public boolean e;
    /** Listeners waiting for initialization. */
    public final List<c_2> a = new ArrayList<>();
    /** The (inert) remote settings manager, set by d(Context). */
    public in2 c_4;
    public final p g = new p();
    /** The initialization status, once reported. */
    public to2 h;

    public static oo2 e() {
        return INSTANCE;
    }

    /** The initialization status. */
    public b_2 a() {
        return h;
    }

    /** The SDK version. */
    public String b() {
        return "stand-in";
    }

    /** Connects to the settings manager. */
    public void d(Context context) {
        if (c_4 == null) {
            c_4 = new in2();
        }
    }

    /** Listener for the remote initialization. */
    public class a_2 {
        public a_2(Object unused) {
        }
    }
}
