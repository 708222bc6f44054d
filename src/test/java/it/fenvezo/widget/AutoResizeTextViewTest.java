/*
 * Runs AutoResizeTextView and FontFitTextView under Robolectric with native graphics, so the paint
 * measures text with real font metrics. Each AutoResizeTextView test gives the view an exact box
 * through sized, or leaves it unmeasured. It then sets single-line mode, text and size in that
 * order, and reads back the size the view settled on. The FontFitTextView tests check its size
 * cap, fitting through fitTextToWidth, and measuring under an unspecified height. The xhdpi
 * qualifier fixes the screen density where a size in sp or px must turn into pixels.
 */
package it.fenvezo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The full-screen view shrinks a long text from its 200 sp start size until it fits its box;
 * FontFitTextView squeezes its text to the width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoResizeTextViewTest {

    /**
     * Measures the view with an exact width and an exact 400 px height before any text is set, so
     * later text and size changes have a box to fit into.
     */
    private AutoResizeTextView sized(int width) {
        AutoResizeTextView tw = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        tw.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        return tw;
    }

    @Test
    public void longSingleLineTextShrinksToTheWidth() {
        AutoResizeTextView tw = sized(300);
        tw.setSingleLine(true);
        tw.setText("a rather long sentence to show on one line");
        // The size is set last, so the size the view settles on is judged against the final text
        // and line mode.
        tw.setTextSize(200f);

        assertTrue(tw.getTextSize() < 200f);
        // Shrinking alone is not enough: the paint's width for the whole string must also fit the
        // 300 px box.
        assertTrue(tw.getPaint().measureText(tw.getText().toString()) <= 300);
    }

    @Test
    public void shortTextKeepsTheStartSize() {
        AutoResizeTextView tw = sized(2000);
        tw.setSingleLine(true);
        tw.setText("hi");
        tw.setTextSize(200f);

        // The search's upper bound is exclusive, so the largest size it can pick is 199.
        assertEquals(199f, tw.getTextSize(), 0f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theOneArgumentSizeIsInScaledPixels() {
        AutoResizeTextView tw = sized(2000);
        tw.setSingleLine(true);
        tw.setText("hi");
        tw.setTextSize(200f);

        // Under xhdpi the 200 sp start size is 400 px, and the exclusive upper bound leaves 399 as
        // the largest size the search can pick.
        assertEquals(399f, tw.getTextSize(), 0f);
    }

    @Test
    public void textSetBeforeMeasuringWithPaddingDoesNotCrash() {
        AutoResizeTextView tw = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        // The view is never measured, so its width is still 0 and the 40 px of horizontal padding
        // exceed it; the test passes as long as setText returns normally.
        tw.setPadding(20, 0, 20, 0);
        tw.setText("hello");

        assertEquals("hello", tw.getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void fontFitCapsTheSizeAt150Pixels() {
        // The attribute asks for 200 px, and the assertion expects the view to hold it to 150 px
        // at xhdpi density.
        FontFitTextView tw = new FontFitTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, "200px").build());

        assertEquals(150f, tw.getTextSize(), 0f);
    }

    @Test
    public void fontFitSqueezesALongerTextToTheWidthToo() {
        FontFitTextView tw = new FontFitTextView(RuntimeEnvironment.getApplication());
        tw.setTextSize(TypedValue.COMPLEX_UNIT_PX, 100);
        String text = "a rather long sentence";
        tw.fitTextToWidth(text, 500);
        // Fitting a second time checks that text about twice as long is shrunk again rather than
        // kept at the first fit's size.
        text = text + " " + text;
        tw.fitTextToWidth(text, 500);

        Rect bounds = new Rect();
        tw.getPaint().getTextBounds(text, 0, text.length(), bounds);
        // The drawn bounds of the doubled text must land within 10 px of the 500 px target.
        assertEquals(500, bounds.width(), 10);
    }

    @Test
    public void fontFitMeasuresItsTextUnderAnUnspecifiedHeight() {
        FontFitTextView tw = new FontFitTextView(RuntimeEnvironment.getApplication());
        tw.setText("hello");
        // A zero UNSPECIFIED height gives the view no height to fit, yet it must take the exact
        // 300 px width and a positive height.
        tw.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(300, tw.getMeasuredWidth());
        assertTrue(tw.getMeasuredHeight() > 0);
    }
}
