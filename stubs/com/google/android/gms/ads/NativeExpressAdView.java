// Stand-in for the AdMob SDK's NativeExpressAdView (an ad service, not rebuilt): the same plain
// placeholder box as the banner.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
