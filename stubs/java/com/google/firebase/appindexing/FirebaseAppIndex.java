// Stand-in for FirebaseAppIndex: the cached instance.
package com.google.firebase.appindexing;

import java.lang.ref.WeakReference;

public abstract class FirebaseAppIndex {
    public static WeakReference<FirebaseAppIndex> cachedInstance;
}
