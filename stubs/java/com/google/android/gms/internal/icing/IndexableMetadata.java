// Stand-in for Firebase App Indexing's default indexable metadata.
package com.google.android.gms.internal.icing;

public class IndexableMetadata {
    public static final IndexableMetadata DEFAULT = new IndexableMetadata(false, 0, "");

    public final boolean worksOffline;
    public final int score;
    public final String accountEmail;

    public IndexableMetadata(boolean worksOffline, int score, String accountEmail) {
        this.worksOffline = worksOffline;
        this.score = score;
        this.accountEmail = accountEmail;
    }
}
