// Stand-in for ML Kit's on-device translator: translates word by word with the stand-ins' glossary
// (/glossary.tsv on the class path: a header row of language codes, then one word per language a
// row); unknown words stay as they are. Both languages' models must have been downloaded.
package com.google.mlkit.nl.translate;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.RemoteModelManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Translator implements LifecycleObserver {
    static final List<String> languages = new ArrayList<>();
    private static final List<String[]> rows = new ArrayList<>();

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Translator.class.getResourceAsStream("/glossary.tsv"), StandardCharsets.UTF_8))) {
            languages.addAll(Arrays.asList(in.readLine().split("\t")));
            for (String line; (line = in.readLine()) != null; )
                if (!line.isEmpty()) rows.add(line.split("\t"));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("No /glossary.tsv on the class path", e);
        }
    }

    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<String> translate(String text) {
        for (String language : new String[]{options.sourceLanguage, options.targetLanguage}) {
            if (!RemoteModelManager.getInstance().isModelDownloaded(new TranslateRemoteModel.Builder(language).build()).getResult())
                return Tasks.forException(new IllegalStateException("The " + language + " model is not downloaded"));
        }
        int from = languages.indexOf(options.sourceLanguage), to = languages.indexOf(options.targetLanguage);
        Map<String, String> words = new HashMap<>();
        for (String[] row : rows)
            if (from < row.length && to < row.length) words.putIfAbsent(row[from].toLowerCase(), row[to]);
        Matcher m = Pattern.compile("[\\p{L}'-]+").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String word = m.group(), translated = words.get(word.toLowerCase());
            if (translated == null) translated = word;
            else if (Character.isUpperCase(word.charAt(0)))
                translated = Character.toUpperCase(translated.charAt(0)) + translated.substring(1);
            m.appendReplacement(out, Matcher.quoteReplacement(translated));
        }
        m.appendTail(out);
        return Tasks.forResult(out.toString());
    }
}
