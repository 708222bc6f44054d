// Stand-in for ML Kit's on-device translator: translates word by word with the stand-ins' glossary
// (stub.Glossary); unknown words stay as they are. Both languages' models must have been downloaded.
package com.google.mlkit.nl.translate;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.RemoteModelManager;

import stub.Glossary;

public class Translator implements LifecycleObserver {
    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<String> translate(String text) {
        for (String language : new String[]{options.sourceLanguage, options.targetLanguage}) {
            if (!RemoteModelManager.getInstance().isModelDownloaded(new TranslateRemoteModel.Builder(language).build()).getResult())
                return Tasks.forException(new IllegalStateException("The " + language + " model is not downloaded"));
        }
        return Tasks.forResult(Glossary.translate(text, options.sourceLanguage, options.targetLanguage));
    }
}
