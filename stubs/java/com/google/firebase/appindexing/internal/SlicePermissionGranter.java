// Stand-in for Firebase App Indexing's slice permission granter.
package com.google.firebase.appindexing.internal;

import android.net.Uri;

public interface SlicePermissionGranter {
    void grant(String packageName, Uri sliceUri);
}
