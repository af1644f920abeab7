package app.core;

import c.d.b.b.p.d_2;
import c.d.b.b.p.i_2;

/**
 * Completion callback that ignores the result. The constructor argument is not kept.
 */
public class EmptyCompleteListener implements d_2<Void> {

    public EmptyCompleteListener(NavigationController navigationController) {
    }

    @Override
    public void a(i_2<Void> task) {
        /*
         * This method is empty as the app does nothing with the result
         */
    }
}
