// Stand-in for the Facebook Audience Network SDK's NativeAdView (an ad service, not rebuilt):
// renders a native ad as a plain placeholder box of the type's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        if (nativeAd == null) {
            throw new NullPointerException("no native ad to render");
        }
        // Shows none of the ad's content, unlike the SDK.
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x3b, 0x59, 0x98));
        view.setTextColor(Color.WHITE);
        view.setMinimumHeight((int) (300 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
