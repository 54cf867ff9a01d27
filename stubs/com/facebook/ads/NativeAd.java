// Stand-in for the Facebook Audience Network SDK's NativeAd (an ad service, not rebuilt): loadAd
// reports onAdLoaded later on the main thread.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never calls onMediaDownloaded, unlike the SDK.
     */
    public void loadAd() {
        AdLoader.reportLoaded(this, adListener);
    }
}
