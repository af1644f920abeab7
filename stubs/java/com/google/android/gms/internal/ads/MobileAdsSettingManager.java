// Stand-in for Google Mobile Ads' settings manager: no ad service runs here.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class MobileAdsSettingManager {
    private static final MobileAdsSettingManager INSTANCE = new MobileAdsSettingManager();

    /** Lock for initializing, initialized and listeners. */
    public final Object lock = new Object();
    /** Initialization started. */
    public boolean initializing;
    /** Initialization finished. */
    public boolean initialized;
    /** Listeners waiting for initialization. */
    public final List<OnInitializationCompleteListener> listeners = new ArrayList<>();
    /** The (inert) remote settings manager, set by connect(Context). */
    public RemoteSettingManager remote;
    public final RequestConfiguration requestConfiguration = new RequestConfiguration();
    /** The initialization status, once reported. */
    public UnavailableInitializationStatus initializationStatus;

    public static MobileAdsSettingManager getInstance() {
        return INSTANCE;
    }

    /** The initialization status. */
    public InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }

    /** The SDK version. */
    public String getVersionString() {
        return "stand-in";
    }

    /** Connects to the settings manager. */
    public void connect(Context context) {
        if (remote == null) {
            remote = new RemoteSettingManager();
        }
    }

    /** Listener for the remote initialization. */
    public class InitializationListener {
        public InitializationListener(Object unused) {
        }
    }
}
