// Stand-in for Firebase App Indexing's action metadata.
package c.d.e.j.h;

public class g_2 {
    public g_2(boolean upload) {
    }
}
