/*
 * Closes the given popup window when the view it is attached to is clicked; the MainActivity
 * passed in is kept alongside the window.
 */
package app.core;

import android.view.View;
import android.widget.PopupWindow;

import de.soltenix.scoplanner.MainActivity;

public class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow window;
    public final MainActivity activity;

    public PopupDismissListener(MainActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
