/*
 * Shrinks text 2 pixels at a time until the last line's baseline fits within the view's height,
 * running the shrink on every draw while fitToBox is set through setFitTextToBox.
 */
package it.fenvezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class TextFitTextView extends TextView {

    public boolean fitToBox = false;

    public TextFitTextView(Context context) {
        super(context);
    }

    public TextFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Recurses once per step: starting at 20 it tries 18, 16 and so on, stopping once the text
     * fits or the size is below 8, so the smallest size reached from 20 is 6.
     */
    public void shrinkTextToFit() {
        int availableHeight = getHeight();
        int lastLineIndex = this.getLineCount() - 1;
        Rect lastLineBounds = new Rect();
        this.getLineBounds(0, lastLineBounds);
        // getLineBounds returns the baseline of the given line in view coordinates, which is
        // compared with the view height.
        int lastLineBaseline = this.getLineBounds(lastLineIndex, lastLineBounds);
        float textSize = this.getTextSize();

        if (lastLineBaseline > availableHeight && textSize >= 8.0f) {
            // getTextSize() is in pixels, so the smaller size is set in pixels too
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 2.0f);
            shrinkTextToFit();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fitToBox)
            shrinkTextToFit();
    }

    /**
     * Unboxes fit, so a null argument throws NullPointerException.
     */
    public void setFitTextToBox(Boolean fit) {
        fitToBox = fit;
    }
}
