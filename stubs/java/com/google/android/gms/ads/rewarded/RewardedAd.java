// Stand-in for Google Mobile Ads' RewardedAd: no ad service runs here, so it never loads.
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.RewardedAdDelegate;

public class RewardedAd {
    public final RewardedAdDelegate delegate = new RewardedAdDelegate();

    public RewardedAd(Context context, String adUnitId) {
    }

    /** Reports a load error to the callback; nothing is loaded. */
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        // Fails at once on the calling thread; the library loads asynchronously and reports the
        // outcome later.
        callback.onRewardedAdFailedToLoad(new LoadAdError("No ad service available"));
    }
}
