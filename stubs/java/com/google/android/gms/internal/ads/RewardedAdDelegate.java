// Stand-in for Google Mobile Ads' rewarded ad implementation: holds a remote ad that is never loaded.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public class RewardedAdDelegate {
    public final RemoteAd remote = new RemoteAd();

    public static class RemoteAd {
        /** Whether the ad is loaded. */
        public boolean isLoaded() throws RemoteException {
            return false;
        }

        /** Sets the show callback. */
        public void setCallback(RewardedAdCallbackWrapper callback) throws RemoteException {
        }

        /** Shows the ad in the wrapped activity. */
        public void show(ObjectWrapper<?> activity) throws RemoteException {
        }
    }
}
