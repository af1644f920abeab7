// Stand-in for Google Mobile Ads' remote settings manager: every call does nothing.
package c.d.b.b.i.a;

public class in2 {
    public void T1(oo2.a_2 listener) {
    }

    public void S5(ob adapterCreator) {
    }

    public void V0() {
    }

    public void s8(String appId, c.d.b.b.g.b_2<?> initTask) {
    }

    public void K1(f_2 requestConfiguration) {
    }
}
