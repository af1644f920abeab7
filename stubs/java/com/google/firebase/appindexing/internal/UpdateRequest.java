// Stand-in for Firebase App Indexing's indexing update request.
package com.google.firebase.appindexing.internal;

public class UpdateRequest {
    public UpdateRequest(int operation, Thing[] things, String[] urls, String[] types, Object extra, String account, String packageName) {
    }
}
