/*
 * Checks three helpers of Utils: formatDate on saved history dates, hasExtension on file paths,
 * and sanitizeFileName on free text.
 */
package it.fenvezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UtilsTest {

    /**
     * Today's date moved by offset days, in the date part of the saved format; a negative offset
     * goes back.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** History dates, saved as "yyyy-MM-dd HH:mm:ss", show as today, yesterday or the date. */
    @Test
    public void savedDatesShowTodayYesterdayOrTheDate() {
        // Only hours and minutes are shown; a date two days back falls through to the plain date.
        assertEquals("Today 14:05", Utils.formatDate(day(0) + " 14:05:123", "Today", "Yesterday"));
        assertEquals("Yesterday 09:30", Utils.formatDate(day(-1) + " 09:30:000", "Today", "Yesterday"));
        assertEquals(day(-2) + " 23:59", Utils.formatDate(day(-2) + " 23:59:999", "Today", "Yesterday"));
    }

    @Test
    public void onlyFilesWithAnAcceptedExtensionPass() {
        String[] documents = {".docx", ".xlsx", ".pptx"};
        // The match ignores case and must come at the end; a name equal to the extension without
        // its dot fails.
        assertTrue(Utils.hasExtension("/sdcard/Download/Report.DOCX", documents));
        assertFalse(Utils.hasExtension("/sdcard/Download/report.docx.txt", documents));
        assertFalse(Utils.hasExtension("/sdcard/Download/docx", documents));
    }

    /** A text becomes a short file name without the characters file systems refuse. */
    @Test
    public void textsBecomeSafeShortFileNames() {
        // Trims the ends and turns each run of spaces, slashes, colons, question marks and
        // newlines into one underscore.
        assertEquals("a_b_c_d", Utils.sanitizeFileName(" a/b: c?\nd "));
        assertEquals("你好_世界", Utils.sanitizeFileName("你好 世界"));
        String longText = "x".repeat(39) + "\uD83D\uDE00 and more";
        // The emoji would take the name to 41 chars, so it is dropped whole rather than split,
        // leaving 39.
        assertEquals("x".repeat(39), Utils.sanitizeFileName(longText));
        // Any longer text is cut at 40 chars.
        assertEquals(40, Utils.sanitizeFileName("y".repeat(100)).length());
    }
}
