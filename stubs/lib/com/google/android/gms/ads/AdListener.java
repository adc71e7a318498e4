/*
 * Stand-in for Google Mobile Ads' AdListener (play-services-ads), which no registry here serves:
 * the callbacks the app overrides, empty as in the real class.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
