// Stand-in for Google Mobile Ads' initialization task handed to the settings manager.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class InitializationTask {
    public InitializationTask(MobileAdsSettingManager settings, Context context) {
    }
}
