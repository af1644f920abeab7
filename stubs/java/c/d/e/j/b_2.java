// Stand-in for FirebaseAppIndex: the cached instance.
package c.d.e.j;

import java.lang.ref.WeakReference;

public abstract class b_2 {
    public static WeakReference<b_2> a;
}
