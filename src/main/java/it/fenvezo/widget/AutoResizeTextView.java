/*
 * Picks the largest whole-pixel text size, between a minimum and the size the view was given, at
 * which the current text fits the view's width and allowed line count. adjustTextSize builds a
 * target box from the available width and the text's wrapped height at the original size.
 * findCachedTextSize then either reuses a size stored for that text length or runs
 * binarySearchSize, which asks sizeTester whether each candidate size fits. Changes to text, size,
 * lines or dimensions route back to adjustTextSize through refitText, and the chosen size is
 * applied in pixels through the superclass so originalTextSize is left unchanged.
 */
package it.fenvezo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {

    /**
     * checkFit returns a negative value when size fits inside rectF, a positive one when it does
     * not, and zero on an exact fit.
     */
    public interface SizeTester {
        int checkFit(int size, RectF rectF);
    }

    /**
     * Scratch box reused by sizeTester to hold the measured text extent at each candidate size.
     */
    public final RectF contentBounds = new RectF();
    /**
     * Width left for text after compound padding; it is recomputed on each adjustTextSize and used
     * by sizeTester for line wrapping.
     */
    public int availableWidth;
    /**
     * A separate paint, so the trial sizes set by sizeTester go on a paint the view does not draw
     * with.
     */
    public TextPaint textPaint;
    /**
     * Target box whose left and top stay 0; adjustTextSize sets its right and bottom.
     */
    public RectF textRect;
    /**
     * Chosen sizes keyed by text length; emptied when the view size or the requested text size
     * changes.
     */
    public SparseIntArray textCache;
    /**
     * The requested size in pixels; it is the exclusive upper bound of the search, so the applied
     * size is smaller than or equal to it.
     */
    public float originalTextSize;
    public int maxLines;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    /**
     * Lower bound of the search in pixels; it is truncated to int before use.
     */
    public float minTextSize = 6;
    /**
     * Stays false until initialize has run, so adjustTextSize does nothing for calls made from the
     * superclass constructor.
     */
    public boolean initialized;
    public boolean cacheEnabled = true;

    public AutoResizeTextView(Context context) {
        super(context);
        initialize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        textPaint = new TextPaint(getPaint());

        originalTextSize = getTextSize();
        textRect = new RectF();

        textCache = new SparseIntArray();

        // A value of 0 means no line limit was set, so it becomes -1, which sizeTester reads as no
        // limit.
        if (maxLines == 0) {
            maxLines = -1;
        }

        initialized = true;
    }

    /**
     * Searches sizes from start to end minus one and returns the last fitting size it tracked; a
     * tester result of 0 returns that size at once, but the tester in this class only returns -1
     * or 1. For start 6 and end 20, with sizes up to 15 fitting, the probes are 12 (fits), 16 (too
     * big, best 15), 14 (fits) and 15 (fits, best 15), and 15 is returned.
     */
    public static int binarySearchSize(int start, int end, SizeTester sizeTester, RectF rectF) {
        int lastBest = start;
        int low = start;
        int high = end - 1;
        int middle;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low plus high overflows int.
            middle = (low + high) >>> 1;

            final int fit = sizeTester.checkFit(middle, rectF);

            if (fit < 0) {
                lastBest = low;
                low = middle + 1;
            } else if (fit > 0) {
                high = middle - 1;
                lastBest = Math.max(high, start);
            } else {
                return middle;
            }
        }
        return lastBest;
    }

    /**
     * Wraps source at width with the view's current line spacing and returns the total layout
     * height in pixels; it sets textSize on the paint passed in.
     */
    private int getTextHeight(CharSequence source, TextPaint paint, int width, float textSize) {
        paint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
        return staticLayout.getHeight();
    }

    public final void refitText() {
        adjustTextSize(getText().toString());
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached sizes depend on the width, so the cache is cleared first, and the refit runs only
        // when a dimension really changed.
        textCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            refitText();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        refitText();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored for building StaticLayouts; this setter does not refit.
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        refitText();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        refitText();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        refitText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        refitText();
    }

    @Override
    public void setText(final CharSequence text, TextView.BufferType type) {
        // Refits from the new text directly; a null text leaves the size as it was.
        super.setText(text, type);
        if (text != null) {
            adjustTextSize(text.toString());
        }
    }

    @Override
    public void setTextSize(float size) {
        // Treats size as scaled pixels, the unit TextView uses when none is given, and stores it
        // in pixels as the new search ceiling.
        originalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textCache.clear();
        refitText();
    }

    public final void adjustTextSize(String text) {
        if (!initialized) {
            return;
        }
        int minTextSize = (int) this.minTextSize;
        int startSize = (int) originalTextSize;
        // Clamped at 0, so a view not yet measured gives a zero width instead of a negative one.
        availableWidth = Math.max(0, getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
        // The height the text takes at the original size becomes the box height, so a candidate
        // size fails when its text is taller than that, wider than the box, or over the line
        // limit.
        int textHeight = getTextHeight(text, getPaint(), availableWidth, originalTextSize);
        textRect.right = availableWidth;

        textRect.bottom = textHeight;
        // Calls the superclass version directly in pixels, which skips this class's
        // setTextSize(int, float) override that would overwrite originalTextSize and clear the
        // cache.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                findCachedTextSize(minTextSize, startSize, sizeTester, textRect));
    }

    /**
     * Measures the view's current text, not a passed string, at the suggested size: a single line
     * is font spacing high and its measured width wide, while multiple lines are wrapped at
     * availableWidth and measured by total height and widest line.
     */
    public final SizeTester sizeTester = new SizeTester() {
        @Override
        public int checkFit(final int suggestedSize, final RectF targetRect) {
            textPaint.setTextSize(suggestedSize);
            textPaint.setTypeface(getTypeface());
            String text = getText().toString();
            boolean singleline = getMaxLines() == 1;
            if (singleline) {
                contentBounds.bottom = textPaint.getFontSpacing();
                contentBounds.right = textPaint.measureText(text);
            } else {
                StaticLayout layout = new StaticLayout(text, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
                // return early if we have more lines
                if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                    return 1;
                }
                contentBounds.bottom = layout.getHeight();
                int maxWidth = -1;
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = (int) layout.getLineWidth(i);
                    }
                }
                contentBounds.right = maxWidth;
            }

            // Moves the extent to the origin so contains compares it against the box from 0,0; the
            // result is -1 when it lies inside and 1 otherwise.
            contentBounds.offsetTo(0, 0);
            return targetRect.contains(contentBounds) ? -1 : 1;
        }
    };

    /**
     * With caching on, a stored size for the same text length is returned without searching; a
     * miss runs the search and stores its result.
     */
    public final int findCachedTextSize(int start, int maxTextSize, SizeTester sizeTester, RectF availableSpace) {
        if (!cacheEnabled) {
            return binarySearchSize(start, maxTextSize, sizeTester, availableSpace);
        } else {
            String text = getText().toString();
            // Texts of equal length share one entry, so two different five-character strings reuse
            // the size found for the first one.
            int key = text == null ? 0 : text.length();
            // SparseIntArray returns 0 for an absent key, so a stored size of 0 would count as a
            // miss.
            int size = textCache.get(key);
            if (size != 0) {
                return size;
            }
            size = binarySearchSize(start, maxTextSize, sizeTester, availableSpace);
            textCache.put(key, size);
            return size;
        }
    }

    @Override
    public void setSingleLine(boolean isSingleLine) {
        super.setSingleLine(isSingleLine);
        // Turning single-line off sets -1, meaning no line limit.
        maxLines = isSingleLine ? 1 : -1;
        refitText();
    }

    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        // Without a context, the system resources supply the display metrics for the unit
        // conversion.
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        originalTextSize = TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics());
        textCache.clear();
        adjustTextSize(getText().toString());
    }
}
