// Stand-in for Firebase App Indexing's indexing update request.
package c.d.e.j.h;

import com.google.firebase.appindexing.internal.Thing;

public class b0 {
    public b0(int operation, Thing[] things, String[] urls, String[] types, Object extra, String account, String packageName) {
    }
}
