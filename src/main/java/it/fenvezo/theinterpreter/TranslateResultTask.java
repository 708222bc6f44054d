/*
 * Translates one recognized phrase and shows the result: the tab's mode picks the direction,
 * AllProxyThread translates, and then a card, a toast and spoken playback follow. It runs on the
 * thread of the Handler it was posted to and reads sourceLang, targetLang and mode from the tab at
 * that moment.
 */
package it.fenvezo.theinterpreter;

import android.content.Context;
import android.widget.Toast;

import com.zenvilio.driver.AllProxy;

import java.nio.charset.StandardCharsets;

class TranslateResultTask implements Runnable {
    private final TranslateTask task;

    public TranslateResultTask(TranslateTask t) {
        task = t;
    }

    @Override
    public void run() {
        String input = "";
        String languageSource = "";
        String languageTarget = "";

        String result = "";
        //seleziona secondo il mode la lingua di partenza e di arrivo
        switch (FragmentTab3.getModeFor(task.tab)) {
            case 0:
                break;
            case 1:
                languageSource = task.tab.sourceLang;
                languageTarget = task.tab.targetLang;
                break;
            case 2:
                languageSource = task.tab.targetLang;
                languageTarget = task.tab.sourceLang;
                break;
            default:
                break;
        }

        String codeSource = AllProxy.getLanguageCode(languageSource);
        String codeTarget = AllProxy.getLanguageCode(languageTarget);

        //richiama il proxy per far traslare
        String translation = task.tab.proxyThread.translate(codeSource, codeTarget, task.text);
        if (translation == null) {
            // every proxy failed: the toast tells why and no bubble is added
            Context context = (Context) task.tab.activityRef.get();
            Toast.makeText(context, context.getString(R.string.error_translate) + " " + task.tab.proxyThread.getErrorMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        result = new String(translation.getBytes(), StandardCharsets.UTF_8);

        //scrive il messaggio in bolla
        input = task.text;
        // Mode is read again here, so the card side follows the current mode: LEFT for 1, RIGHT
        // for 2 and no card for 0.
        switch (FragmentTab3.getModeFor(task.tab)) {
            case 0:
                break;
            case 1:
                FragmentTab3.addBubbleFor(task.tab, languageSource, input, languageTarget, result, FragmentTab3.SourceType.LEFT);
                break;
            case 2:
                FragmentTab3.addBubbleFor(task.tab, languageSource, input, languageTarget, result, FragmentTab3.SourceType.RIGHT);
                break;
            default:
                break;
        }

        Toast.makeText(((Context)task.tab.activityRef.get()), result, Toast.LENGTH_LONG).show();

        task.tab.resetRecognition();

        // Speaks the result in codeTarget, the language the phrase was translated into.
        FragmentTab3.speakFor(task.tab, result, codeTarget);
    }
}
