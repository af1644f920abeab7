// Stand-in for FirebaseAppIndex's implementation: keeps an update queue, indexes nothing.
package c.d.e.j.h;

import android.content.Context;

public class m extends c.d.e.j.b_2 {
    /** Packages to grant slice permissions to: none, there is no indexing app here. */
    public static final String[] d = {};

    public final o b = new o();
    public final Context c;

    public m(Context context) {
        this.c = context;
    }
}
