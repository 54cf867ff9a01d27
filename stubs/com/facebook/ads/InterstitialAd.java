// Stand-in for the Facebook Audience Network SDK's InterstitialAd (an ad service, not rebuilt):
// loadAd reports onAdLoaded later on the main thread; show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public InterstitialAdListener getAdListener() {
        return adListener;
    }

    public void loadAd() {
        AdLoader.reportLoaded(this, adListener);
    }

    /**
     * Calls no listener, unlike the SDK.
     */
    public void show() {
    }
}
