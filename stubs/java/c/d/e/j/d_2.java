// Stand-in for Firebase App Indexing's invalid-argument exception.
package c.d.e.j;

public class d_2 extends Exception {
    public d_2(String message) {
        super(message);
    }
}
