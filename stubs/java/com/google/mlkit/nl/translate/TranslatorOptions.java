// Stand-in for ML Kit's translator options: the source and target languages.
package com.google.mlkit.nl.translate;

/**
 * Keeps only the source and target language tags.
 */
public class TranslatorOptions {
    String sourceLanguage;
    String targetLanguage;

    public static class Builder {
        private final TranslatorOptions options = new TranslatorOptions();

        public Builder setSourceLanguage(String language) {
            options.sourceLanguage = language;
            return this;
        }

        public Builder setTargetLanguage(String language) {
            options.targetLanguage = language;
            return this;
        }

        public TranslatorOptions build() {
            return options;
        }
    }
}
