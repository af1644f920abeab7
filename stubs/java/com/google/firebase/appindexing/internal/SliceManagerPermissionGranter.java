// Stand-in for Firebase App Indexing's slice permission granter (API 28+): grants nothing.
package com.google.firebase.appindexing.internal;

import android.content.Context;
import android.net.Uri;

public class SliceManagerPermissionGranter implements SlicePermissionGranter {
    public SliceManagerPermissionGranter(Context context) {
    }

    @Override
    public void grant(String packageName, Uri sliceUri) {
    }
}
