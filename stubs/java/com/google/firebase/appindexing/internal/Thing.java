// Stand-in for Firebase App Indexing's Thing: an indexable with properties and metadata.
package com.google.firebase.appindexing.internal;

import android.os.Bundle;

import c.d.e.j.g_2;

public class Thing implements g_2 {
    /** The metadata. */
    public final a_2 d;

    public Thing(Bundle properties, a_2 metadata, String url, String type) {
        this.d = metadata;
    }

    /** Indexing metadata. */
    public static class a_2 {
        /** Extra metadata (e.g. "sliceUri", "grantSlicePermission"). */
        public final Bundle e;

        public a_2(boolean worksOffline, int score, String accountEmail, Bundle extras) {
            this.e = extras;
        }
    }
}
