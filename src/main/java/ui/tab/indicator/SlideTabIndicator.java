/*
 * Slides a TabLayout indicator from the start tab to the end tab, moving each edge on a different
 * sine easing curve. The leading edge runs ahead and the trailing edge catches up, so the
 * indicator stretches mid-move.
 */
package ui.tab.indicator;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public class SlideTabIndicator extends TabIndicatorInterpolator {
    /**
     * Starts slowly and ends at 1; t = 0.5 gives 1 - cos(π/4), about 0.29.
     */
    public static float easeInSine(float t) {
        return (float) (1 - Math.cos((t * Math.PI) / 2d));
    }

    /**
     * Starts fast and ends at 1; t = 0.5 gives sin(π/4), about 0.71.
     */
    public static float easeOutSine(float t) {
        return (float) Math.sin((t * Math.PI) / 2d);
    }

    @Override public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float positionOffset, Drawable indicator) {
        var startBounds = calculateIndicatorWidthForTab(tabLayout, startTitle);
        var endBounds =  calculateIndicatorWidthForTab(tabLayout, endTitle);

        // Comparing left edges tells a rightward move from a leftward one; equal lefts count as
        // not forward.
        boolean forward = startBounds.left < endBounds.left;

        // The edge facing the direction of travel eases out, the trailing edge eases in.
        var leftInterpolation = forward ? easeInSine(positionOffset) : easeOutSine(positionOffset);
        var rightInterpolation = forward ? easeOutSine(positionOffset) : easeInSine(positionOffset);

        // Each edge lerps between the two tabs' integer bounds by its own eased fraction, and top
        // and bottom are left as they were.
        indicator.setBounds(
                AnimationUtils.lerp((int) startBounds.left, (int) endBounds.left, leftInterpolation),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) startBounds.right, (int) endBounds.right, rightInterpolation),
                indicator.getBounds().bottom
        );
    }
}
