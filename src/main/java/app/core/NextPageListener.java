/*
 * On click, raises the fragment's page index by one and redraws; showPage disables the forward
 * button at the last page.
 */
package app.core;

import android.view.View;

public final class NextPageListener implements View.OnClickListener {
    public final SubstitutionFragment fragment;

    public NextPageListener(SubstitutionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.pageno++;
        this.fragment.showPage();
    }
}
