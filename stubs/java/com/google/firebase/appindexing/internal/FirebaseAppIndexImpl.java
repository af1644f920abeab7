// Stand-in for FirebaseAppIndex's implementation: keeps an update queue, indexes nothing.
package com.google.firebase.appindexing.internal;

import android.content.Context;

import com.google.firebase.appindexing.FirebaseAppIndex;

public class FirebaseAppIndexImpl extends FirebaseAppIndex {
    /** Packages to grant slice permissions to: none, there is no indexing app here. */
    public static final String[] SLICE_PACKAGES = {};

    public final UpdateQueue updateQueue = new UpdateQueue();
    public final Context context;

    public FirebaseAppIndexImpl(Context context) {
        this.context = context;
    }
}
