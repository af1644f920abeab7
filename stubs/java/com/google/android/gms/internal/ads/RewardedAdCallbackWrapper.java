// Stand-in for Google Mobile Ads' wrapper around a RewardedAdCallback.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class RewardedAdCallbackWrapper {
    public RewardedAdCallbackWrapper(RewardedAdCallback callback) {
    }
}
