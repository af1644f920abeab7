// Stand-in for Google Play services' ObjectWrapper: wraps an object.
package c.d.b.b.g;

public class b_2<T> {
    public final T a;

    public b_2(T wrapped) {
        this.a = wrapped;
    }
}
