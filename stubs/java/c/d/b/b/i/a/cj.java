// Stand-in for Google Mobile Ads' rewarded ad implementation: holds a remote ad that is never loaded.
package c.d.b.b.i.a;

import android.os.RemoteException;

public class cj {
    public final RemoteAd a = new RemoteAd();

    public static class RemoteAd {
        /** Whether the ad is loaded. */
        public boolean X() throws RemoteException {
            return false;
        }

        /** Sets the show callback. */
        public void B3(ej callback) throws RemoteException {
        }

        /** Shows the ad in the wrapped activity. */
        public void i5(c.d.b.b.g.b_2<?> activity) throws RemoteException {
        }
    }
}
