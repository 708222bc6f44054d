// Stand-in for ML Kit's translation languages: those of the stand-ins' glossary (stub.Glossary).
package com.google.mlkit.nl.translate;

import java.util.Arrays;

import stub.Glossary;

public class TranslateLanguage {
    /** The tag itself when the glossary has the language, else null. */
    public static String fromLanguageTag(String tag) {
        return Arrays.asList(Glossary.glossary.get(0)).contains(tag) ? tag : null;
    }
}
