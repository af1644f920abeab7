// Stand-in for Google Mobile Ads' task that reports the initialization status to a listener.
package c.d.b.b.i.a;

import c.d.b.b.a.x.c_2;

public class qo2 implements Runnable {
    private final oo2 settings;
    private final c_2 listener;

    public qo2(oo2 settings, c_2 listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(settings.h);
    }
}
