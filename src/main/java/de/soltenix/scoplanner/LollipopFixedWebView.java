/*
 * WebView whose constructor, on API 21 and 22 only, passes a context created from an empty
 * Configuration instead of the given one.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {


    public LollipopFixedWebView(Context context, AttributeSet attr) {
        // On API 21 and 22 a fresh configuration context is used
        super(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
                ? context.createConfigurationContext(new Configuration()) : context, attr);
    }
}
