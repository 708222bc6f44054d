package it.fenvezo.theinterpreter;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.fragment.app.Fragment;

/**
 * A fragment that listens through Android's SpeechRecognizer. The recognised phrases reach
 * VoiceRecognitionListener, which hands them to the IVoiceControl set on it (the subclass itself).
 */
public abstract class ListeningFragment extends Fragment implements IVoiceControl {

    public SpeechRecognizer speechRecognizer;
    /** The language being listened to, so that listening restarts in the same one. */
    public String recognitionLanguage;

    /** Starts listening in the given language (a locale tag such as "it" or "pt-BR"). */
    public void startRecognition(String language) {
        recognitionLanguage = language;
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());
            speechRecognizer.setRecognitionListener(VoiceRecognitionListener.getInstance());
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
        speechRecognizer.startListening(intent);
    }

    /** Drops the session in progress; the recogniser is kept for the next one. */
    public void stopRecognition() {
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
    }

    /** Listens again in the language of the last session. */
    public void restartRecognition() {
        if (speechRecognizer != null) {
            startRecognition(recognitionLanguage);
        }
    }

    /** Drops the session in progress and listens again, so the next phrase is heard. */
    public void resetRecognition() {
        stopRecognition();
        restartRecognition();
    }

    /** Ends listening and frees the recogniser. */
    public void endRecognition() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    @Override
    public void release() {
        endRecognition();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }
}
