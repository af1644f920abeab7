// Stand-in for Firebase App Indexing's user actions implementation: records nothing.
package c.d.e.j.h;

import c.d.e.j.a_2;
import c.d.e.j.f_2;

public class r extends f_2 {
    /** Starts (1) or ends (2) an action: nothing is recorded. */
    public void b(int kind, a_2 action) {
    }
}
