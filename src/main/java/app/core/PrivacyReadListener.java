/*
 * Dialog click handler that opens the privacy page in a browser by starting a view intent from the
 * owning fetcher's context; it does not use the dialog or the button index it receives.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Jetzt durchlesen" in the privacy dialog: opens the privacy page in the browser.
 */
public class PrivacyReadListener implements DialogInterface.OnClickListener {
    public final SchoolDataFetcher owner;

    public PrivacyReadListener(SchoolDataFetcher schoolDataFetcher) {
        owner = schoolDataFetcher;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-server.example/datenschutz.php")));
    }
}
