/*
 * Narrows text horizontally so it fits the view's width. fitTextToWidth compares the text's pixel
 * bounds with the width minus padding and, when the text is wider, scales the current horizontal
 * text scale down by that ratio. onMeasure, width changes and text changes each call it, and the
 * scale is only ever reduced here, never raised back.
 */
package it.fenvezo.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class FontFitTextView extends TextView {

    public FontFitTextView(Context context) {
        this(context, null);
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text sizes above 150 pixels coming from attributes are capped at 150.
        if (getTextSize() > 150.0f) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 150.0f);
        }
    }

    /**
     * The second argument is used as a width in pixels, and 0 or less skips the fit, as when
     * onTextChanged runs before layout while getWidth is 0. Text 300 pixels wide with 200
     * available at scale 1 gives a new scale of 1 × 200 / 300 ≈ 0.67.
     */
    public final void fitTextToWidth(String text, int widthMeasureSpec) {
        if (widthMeasureSpec > 0) {
            float targetWidth = widthMeasureSpec - getPaddingLeft() - getPaddingRight();
            Paint p = getPaint();
            Rect bounds = new Rect();
            p.getTextBounds(text, 0, text.length(), bounds);
            float textWidth = bounds.width();
            if (textWidth > targetWidth) {
                float scaleX = getTextScaleX() * targetWidth / textWidth;
                setTextScaleX(scaleX);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec's size unless the mode is UNSPECIFIED, when it keeps the size super
        // measured.
        int width = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? getMeasuredWidth() : View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? getMeasuredHeight() : View.MeasureSpec.getSize(heightMeasureSpec);
        String text = getText().toString();
        fitTextToWidth(text, width);
        // Uses the spec sizes, replacing the measurement made by super, unless a spec is unspecified.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            String text = getText().toString();
            fitTextToWidth(text, w);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        fitTextToWidth(text.toString(), getWidth());
    }
}
