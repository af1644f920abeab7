// Stand-in for Google Mobile Ads' client singleton holding the flag reader.
package com.google.android.gms.internal.ads;

public class AdsClient {
    public static final AdsClient INSTANCE = new AdsClient();

    public final Flags flags = new Flags();

    /** Reads a flag: with no ad service, every flag keeps its default value. */
    public static class Flags {
        public <T> T read(T flag) {
            return flag;
        }
    }
}
