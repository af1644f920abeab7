// Stand-in for Google Mobile Ads' mediation loader: loads nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class MediationAdapterLoader {
    public static MediationAdapterLoader instance;

    public void load(Context context, String appId) {
    }
}
