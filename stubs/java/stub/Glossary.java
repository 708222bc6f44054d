// The stand-ins' word list, /glossary.tsv on the class path (stubs/glossary.tsv): a header row of
// language codes, then one word per language a row. The ML Kit stand-in and the stand-in server
// translate with it word by word.
package stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Glossary {
    public static final List<String[]> glossary = new ArrayList<>();
    public static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}'-]+");

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Glossary.class.getResourceAsStream("/glossary.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; )
                if (!line.isEmpty()) glossary.add(line.split("\t"));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("No /glossary.tsv on the class path", e);
        }
    }

    /**
     * Word by word with the glossary: unknown words stay, spacing and punctuation stay, and each
     * word keeps the case of the one it replaces.
     */
    public static String translate(String text, String from, String to) {
        Matcher m = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String word = translateWord(m.group(), from, to);
            m.appendReplacement(out, Matcher.quoteReplacement(word == null ? m.group() : matchCase(word, m.group())));
        }
        return m.appendTail(out).toString();
    }

    /**
     * The glossary's word in language to for one word of language from ("auto" or an unknown code
     * searches every column), or null.
     */
    static String translateWord(String word, String from, String to) {
        int row = row(word, from), target = column(to);
        return row < 1 || target < 0 ? null : glossary.get(row)[target];
    }

    static int row(String word, String from) {
        int source = column(from);
        for (int r = 1; r < glossary.size(); r++)
            for (int c = 0; c < glossary.get(r).length; c++)
                if ((source < 0 || c == source) && glossary.get(r)[c].equalsIgnoreCase(word))
                    return r;
        return -1;
    }

    /**
     * Glossary column of a language code, two or three letters, with or without region; -1 for
     * "auto" and languages the glossary lacks.
     */
    static int column(String lang) {
        String code = lang.toLowerCase().split("[-_]")[0];
        Map<String, String> iso3 = Map.of("eng", "en", "ita", "it", "spa", "es", "fra", "fr", "ger", "de", "por", "pt");
        return List.of(glossary.get(0)).indexOf(iso3.getOrDefault(code, code));
    }

    static String matchCase(String word, String like) {
        if (like.length() > 1 && like.equals(like.toUpperCase())) return word.toUpperCase();
        if (Character.isUpperCase(like.charAt(0))) return Character.toUpperCase(word.charAt(0)) + word.substring(1);
        return word;
    }
}
