// Stand-in for Google Mobile Ads' utilities: the main-thread Handler.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class AdsUtil {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
