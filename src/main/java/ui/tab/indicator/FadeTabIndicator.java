/*
 * Moves a TabLayout indicator between two tabs by fading instead of sliding. For the first half of
 * the offset it sits on the start tab and fades out, and for the second half it jumps to the end
 * tab and fades in.
 */
package ui.tab.indicator;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public class FadeTabIndicator extends TabIndicatorInterpolator {
    @Override public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float positionOffset, Drawable indicator) {
        // 0.5 is the switch point: an offset of 0.4 takes bounds from startTitle, while 0.5 takes
        // them from endTitle.
        var boundContainerTitle = positionOffset < 0.5f ? startTitle : endTitle;
        var bounds = calculateIndicatorWidthForTab(tabLayout, boundContainerTitle);

        // Fade out on the start tab during the first half, fade in on the end tab during the second half.
        var alpha = positionOffset < 0.5f
                ? AnimationUtils.lerp(1f, 0f, 0f, 0.5f, positionOffset)
                : AnimationUtils.lerp(0f, 1f, 0.5f, 1f, positionOffset);

        // Only left and right change; top and bottom are kept from the drawable's current bounds.
        indicator.setBounds((int) bounds.left, indicator.getBounds().top, (int) bounds.right, indicator.getBounds().bottom);
        // Scales alpha from 0 to 1 onto 0 to 255. An offset of 0.25 gives lerp 0.5, and (int)
        // 127.5 gives 127.
        indicator.setAlpha((int) (alpha * 255f));
    }
}
