// Stand-in for Google Mobile Ads' banner view: a request loads at once and shows a plain "Ad" box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's ads:adSize and ads:adUnitId attributes
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Only the BANNER size name is recognised here, where the library parses other named
            // sizes too.
            if ("adSize".equals(attrs.getAttributeName(i)) && "BANNER".equals(attrs.getAttributeValue(i)))
                adSize = AdSize.BANNER;
            else if ("adUnitId".equals(attrs.getAttributeName(i)))
                adUnitId = attrs.getAttributeValue(i);
        }
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null)
            throw new IllegalStateException("An ad needs its size and unit id before loadAd");
        removeAllViews();
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(Color.LTGRAY);
        float dp = getResources().getDisplayMetrics().density;
        addView(box, new LayoutParams((int) (adSize.width * dp), (int) (adSize.height * dp), Gravity.CENTER));
        // Reports the load at once on the caller's thread, where the library loads over the
        // network and reports later.
        if (adListener != null) adListener.onAdLoaded();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
