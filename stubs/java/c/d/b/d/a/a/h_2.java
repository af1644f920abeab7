// Stand-in for Play Core's app update module: provides the update manager.
package c.d.b.d.a.a;

import android.content.Context;

public class h_2 {
    private final b_2 manager = new b_2();

    public h_2(Context context) {
    }

    public b_2 a() {
        return manager;
    }
}
