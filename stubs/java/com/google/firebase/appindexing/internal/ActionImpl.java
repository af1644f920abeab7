// Stand-in for Firebase App Indexing's action implementation.
package com.google.firebase.appindexing.internal;

import android.os.Bundle;

import com.google.firebase.appindexing.Action;

public class ActionImpl implements Action {
    /**
     * This stub drops every argument, whereas Firebase's ActionImpl keeps them.
     */
    public ActionImpl(String actionType, String name, String url, String result, ActionMetadata metadata, String actionStatus, Bundle properties) {
    }
}
