// Stand-in for Firebase App Indexing's feature flag supplier.
package c.d.b.b.i.j;

public class t4 {
    public static final t4 c_4 = new t4();

    private final s4 flags = new s4();

    public s4 get() {
        return flags;
    }
}
