// Stand-in for Google Mobile Ads' request configuration parcel.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.RequestConfiguration;

public class RequestConfigurationParcel {
    public RequestConfigurationParcel(RequestConfiguration configuration) {
    }
}
