package speech;

public class SpeechText {

    /** The text to read aloud: line breaks and repeated spaces become one space. */
    public static String clean(String text) {
        if (text == null) return "";
        return text.replaceAll("\\s+", " ").trim();
    }
}
