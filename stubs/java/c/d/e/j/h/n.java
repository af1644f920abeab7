// Stand-in for Firebase App Indexing's pending update: sends nothing and completes at once.
package c.d.e.j.h;

import c.d.b.b.p.f0;

public class n {
    public final Completion b_4 = new Completion();

    public n(o queue, b0 update) {
    }

    /** Runs the update: there is no indexing service, so it just completes. */
    public void a() {
        b_4.a.setResult(null);
    }

    public static class Completion {
        public final f0<Void> a = new f0<>();
    }
}
