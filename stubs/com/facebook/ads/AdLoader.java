// Part of the Facebook Audience Network stand-in (an ad service, not rebuilt): reports a load to
// an ad's listener later, on the main thread, as the SDK does.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoader {

    static void reportLoaded(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
