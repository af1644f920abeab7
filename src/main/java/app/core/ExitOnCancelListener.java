/*
 * Ends the app when a dialog is cancelled: it finishes the activity held as the owning
 * SchoolDataFetcher's context, then stops the process with System.exit(0).
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

public class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    public final SchoolDataFetcher owner;

    public ExitOnCancelListener(SchoolDataFetcher schoolDataFetcher) {
        owner = schoolDataFetcher;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        ((Activity) owner.context).finish();
        System.exit(0);
    }
}
