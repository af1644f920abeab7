// Stand-in for Firebase App Indexing's feature flags.
package c.d.b.b.i.j;

public class s4 {
    /** Whether slice permissions are granted: no, nothing is indexed here. */
    public boolean z0() {
        return false;
    }
}
