// Stand-in for Google Mobile Ads' banner sizes, in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An inline adaptive banner: the given width, a height in proportion up to the screen's. */
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, width * 50 / 320));
    }
}
