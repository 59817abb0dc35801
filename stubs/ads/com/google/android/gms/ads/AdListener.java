// Stand-in for the ad SDK's listener (the real SDK needs Google Play services and Google's ad
// servers, which are not here): only what BannerAdImplement calls.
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
