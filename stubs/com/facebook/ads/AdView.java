// Stand-in for the Facebook Audience Network SDK's banner AdView (an ad service, not rebuilt): a
// plain placeholder box. loadAd reports onAdLoaded later on the main thread; a click is reported
// as onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x3b, 0x59, 0x98));
        setTextColor(Color.WHITE);
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adListener != null) {
                    adListener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports onAdLoaded, never onError as the SDK can.
     */
    public void loadAd() {
        AdLoader.reportLoaded(this, adListener);
    }
}
