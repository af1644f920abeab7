// Stand-in for Firebase App Indexing's feature flag supplier.
package com.google.android.gms.internal.icing;

public class IcingFlagsSupplier {
    public static final IcingFlagsSupplier INSTANCE = new IcingFlagsSupplier();

    private final IcingFlags flags = new IcingFlags();

    public IcingFlags get() {
        return flags;
    }
}
