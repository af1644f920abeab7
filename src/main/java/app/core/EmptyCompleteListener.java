package app.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion callback that ignores the result. The constructor argument is not kept.
 */
public class EmptyCompleteListener implements OnCompleteListener<Void> {

    public EmptyCompleteListener(NavigationController navigationController) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        /*
         * This method is empty as the app does nothing with the result
         */
    }
}
