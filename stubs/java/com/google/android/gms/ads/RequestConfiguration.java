// Stand-in for Google Mobile Ads' RequestConfiguration: -1 means "not set".
package com.google.android.gms.ads;

public class RequestConfiguration {
    private final int tagForChildDirectedTreatment = -1;
    private final int tagForUnderAgeOfConsent = -1;

    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    public int getTagForUnderAgeOfConsent() {
        return tagForUnderAgeOfConsent;
    }
}
