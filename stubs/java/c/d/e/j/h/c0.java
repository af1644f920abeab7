// Stand-in for Firebase App Indexing's slice permission granter (before API 28): grants nothing.
package c.d.e.j.h;

import android.content.Context;
import android.net.Uri;

public class c0 implements b_2 {
    public c0(Context context) {
    }

    @Override
    public void a(String packageName, Uri sliceUri) {
    }
}
