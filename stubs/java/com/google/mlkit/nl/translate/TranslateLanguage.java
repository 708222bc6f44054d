// Stand-in for ML Kit's translation languages: those of the stand-ins' glossary (/glossary.tsv).
package com.google.mlkit.nl.translate;

public class TranslateLanguage {
    /** The tag itself when the glossary has the language, else null. */
    public static String fromLanguageTag(String tag) {
        return Translator.languages.contains(tag) ? tag : null;
    }
}
