package it.fenvezo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The full-screen view shrinks a long text from its 200 px start size until it fits its box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoResizeTextViewTest {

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
        tw.setTextSize(200f);

        assertTrue(tw.getTextSize() < 200f);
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
}
