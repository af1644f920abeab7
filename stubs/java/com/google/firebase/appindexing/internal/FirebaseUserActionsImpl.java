// Stand-in for Firebase App Indexing's user actions implementation: records nothing.
package com.google.firebase.appindexing.internal;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;

public class FirebaseUserActionsImpl extends FirebaseUserActions {
    /** Starts (1) or ends (2) an action: nothing is recorded. */
    public void track(int kind, Action action) {
    }
}
