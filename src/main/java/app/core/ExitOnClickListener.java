/*
 * Ends the app when any dialog button is clicked, whatever its index: it finishes the activity
 * stored as the SchoolDataFetcher's context and then exits the process.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

public class ExitOnClickListener implements DialogInterface.OnClickListener {
    public final SchoolDataFetcher owner;

    public ExitOnClickListener(SchoolDataFetcher schoolDataFetcher) {
        owner = schoolDataFetcher;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ((Activity) owner.context).finish();
        System.exit(0);
    }
}
