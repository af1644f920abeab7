// Stand-in for Firebase App Indexing's feature flags.
package com.google.android.gms.internal.icing;

public class IcingFlags {
    /** Whether slice permissions are granted: no, nothing is indexed here. */
    public boolean grantSlicePermissions() {
        return false;
    }
}
