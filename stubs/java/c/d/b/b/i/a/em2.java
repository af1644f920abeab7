// Stand-in for Google Mobile Ads' client singleton holding the flag reader.
package c.d.b.b.i.a;

public class em2 {
    public static final em2 j = new em2();

    public final Flags f = new Flags();

    /** Reads a flag: with no ad service, every flag keeps its default value. */
    public static class Flags {
        public <T> T a(T flag) {
            return flag;
        }
    }
}
