// Stand-in for Google Mobile Ads' task that reports the initialization status to a listener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InitializationStatusReporter implements Runnable {
    private final MobileAdsSettingManager settings;
    private final OnInitializationCompleteListener listener;

    public InitializationStatusReporter(MobileAdsSettingManager settings, OnInitializationCompleteListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(settings.initializationStatus);
    }
}
