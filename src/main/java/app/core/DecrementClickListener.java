/*
 * Click handler that steps the given SubstitutionFragment back one page: it decrements pageno
 * first, then calls showPage, so the redraw sees the new page number.
 */
package app.core;

import android.view.View;

public final class DecrementClickListener implements View.OnClickListener {
    public final SubstitutionFragment substitutionFragment;

    public DecrementClickListener(SubstitutionFragment substitutionFragment) {
        this.substitutionFragment = substitutionFragment;
    }

    @Override
    public final void onClick(View it) {
        substitutionFragment.pageno--;
        substitutionFragment.showPage();
    }
}
