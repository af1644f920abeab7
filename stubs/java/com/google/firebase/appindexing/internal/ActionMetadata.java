// Stand-in for Firebase App Indexing's action metadata.
package com.google.firebase.appindexing.internal;

public class ActionMetadata {
    public ActionMetadata(boolean upload) {
    }
}
