// Stand-in for Firebase App Indexing's action implementation.
package c.d.e.j.h;

import android.os.Bundle;

public class a_2 implements c.d.e.j.a_2 {
    public a_2(String actionType, String name, String url, String result, g_2 metadata, String actionStatus, Bundle properties) {
    }
}
