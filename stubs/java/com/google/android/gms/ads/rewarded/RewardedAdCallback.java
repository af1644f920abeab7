// Stand-in for Google Mobile Ads' RewardedAdCallback.
package com.google.android.gms.ads.rewarded;

/**
 * Declares no callbacks here, unlike the library's class, whose onUserEarnedReward is abstract.
 */
public abstract class RewardedAdCallback {
}
