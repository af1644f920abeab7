// Stand-in for Google Mobile Ads' AdView: an empty view; no ad service runs here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad: nothing is loaded or shown. */
    public void loadAd(AdRequest request) {
    }
}
