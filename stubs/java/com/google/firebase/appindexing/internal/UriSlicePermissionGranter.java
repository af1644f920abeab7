// Stand-in for Firebase App Indexing's slice permission granter (before API 28): grants nothing.
package com.google.firebase.appindexing.internal;

import android.content.Context;
import android.net.Uri;

public class UriSlicePermissionGranter implements SlicePermissionGranter {
    public UriSlicePermissionGranter(Context context) {
    }

    @Override
    public void grant(String packageName, Uri sliceUri) {
    }
}
