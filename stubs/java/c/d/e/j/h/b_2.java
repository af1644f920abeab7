// Stand-in for Firebase App Indexing's slice permission granter.
package c.d.e.j.h;

import android.net.Uri;

public interface b_2 {
    void a(String packageName, Uri sliceUri);
}
