// Stand-in for the Google Mobile Ads native templates' style: background and headline colour.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/**
 * Keeps only two of the library's style settings, whose builder offers many more.
 */
public class NativeTemplateStyle {
    ColorDrawable mainBackgroundColor;
    int primaryTextTypefaceColor;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable color) {
            style.mainBackgroundColor = color;
            return this;
        }

        public Builder withPrimaryTextTypefaceColor(int color) {
            style.primaryTextTypefaceColor = color;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
