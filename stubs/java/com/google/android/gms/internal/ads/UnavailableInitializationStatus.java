// Stand-in for Google Mobile Ads' initialization status when the SDK's initialization is unavailable.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class UnavailableInitializationStatus implements InitializationStatus {
    public UnavailableInitializationStatus(MobileAdsSettingManager settings) {
    }
}
