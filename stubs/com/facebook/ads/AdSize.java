// Stand-in for the Facebook Audience Network SDK's AdSize (an ad service, not rebuilt): a height
// in dp.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
