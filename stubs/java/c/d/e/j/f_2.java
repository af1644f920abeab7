// Stand-in for FirebaseUserActions: records nothing (no indexing service).
package c.d.e.j;

import c.d.e.j.h.r;

public abstract class f_2 {
    private static final f_2 INSTANCE = new r();

    public static f_2 a() {
        return INSTANCE;
    }
}
