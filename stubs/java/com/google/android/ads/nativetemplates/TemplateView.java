// Stand-in for the Google Mobile Ads native templates' TemplateView: shows a native ad as a plain
// "Ad" box in the template's style.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    /**
     * The library fills its template with the ad's headline, body, icon and call to action; this
     * stub shows only the headline.
     */
    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        TextView box = new TextView(getContext());
        box.setText(nativeAd.getHeadline());
        box.setGravity(Gravity.CENTER);
        box.setMinHeight((int) (90 * getResources().getDisplayMetrics().density));
        box.setTextColor(styles.primaryTextTypefaceColor != 0 ? styles.primaryTextTypefaceColor : Color.DKGRAY);
        box.setBackground(styles.mainBackgroundColor != null ? styles.mainBackgroundColor : new ColorDrawable(Color.LTGRAY));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
