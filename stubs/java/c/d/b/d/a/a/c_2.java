// Stand-in for Play Core's AppUpdateOptions.
package c.d.b.d.a.a;

public class c_2 {
    private c_2() {
    }

    /** Options for an update of the given type (0 immediate, 1 flexible). */
    public static c_2 a(int updateType) {
        return new c_2();
    }
}
