// Stand-in for Google Sign-In's options extension: an extra set of options identified by a type.
package c.d.b.b.b.a.d.c;

public class a_2 {
    public final int a;

    public a_2(int type) {
        this.a = type;
    }
}
