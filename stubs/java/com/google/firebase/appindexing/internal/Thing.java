// Stand-in for Firebase App Indexing's Thing: an indexable with properties and metadata.
package com.google.firebase.appindexing.internal;

import android.os.Bundle;

import com.google.firebase.appindexing.Indexable;

public class Thing implements Indexable {
    public final Metadata metadata;

    /**
     * Only metadata is kept; Firebase's Thing also keeps properties, URL and type.
     */
    public Thing(Bundle properties, Metadata metadata, String url, String type) {
        this.metadata = metadata;
    }

    /** Indexing metadata. */
    public static class Metadata {
        /** Extra metadata (e.g. "sliceUri", "grantSlicePermission"). */
        public final Bundle extras;

        public Metadata(boolean worksOffline, int score, String accountEmail, Bundle extras) {
            this.extras = extras;
        }
    }
}
