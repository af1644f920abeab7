// Stand-in for FirebaseUserActions: records nothing (no indexing service).
package com.google.firebase.appindexing;

import com.google.firebase.appindexing.internal.FirebaseUserActionsImpl;

public abstract class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActionsImpl();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }
}
