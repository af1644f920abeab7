/*
 * Ends the app whenever the dialog it is attached to is dismissed: it finishes the activity held
 * as the SchoolDataFetcher's context and then stops the process.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

public class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    public final SchoolDataFetcher owner;

    public ExitOnDismissListener(SchoolDataFetcher schoolDataFetcher) {
        owner = schoolDataFetcher;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((Activity) owner.context).finish();
        System.exit(0);
    }
}
