// Stand-in for Play Core's app update component.
package c.d.b.d.a.a;

public class t {
    public final h_2 f;

    public t(h_2 module) {
        this.f = module;
    }
}
