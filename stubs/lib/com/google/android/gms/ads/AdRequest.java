/*
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads), which no registry here serves.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
