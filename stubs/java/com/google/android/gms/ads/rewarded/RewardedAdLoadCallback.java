// Stand-in for Google Mobile Ads' RewardedAdLoadCallback.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    /** The ad failed to load. */
    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** The ad loaded (never happens here). */
    public void onRewardedAdLoaded() {
    }
}
