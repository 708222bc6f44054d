package it.fenvezo.theinterpreter;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * The one listener of the speech recogniser: each phrase heard goes to the IVoiceControl set
 * last, as handleCommands(best, second best, ...). An error (nothing heard, time out) goes as
 * handleCommands() with no phrase, so the control decides whether to listen again.
 */
public class VoiceRecognitionListener implements RecognitionListener {

    private static VoiceRecognitionListener instance = null;
    public IVoiceControl voiceControl;

    public static synchronized VoiceRecognitionListener getInstance() {
        if (instance == null) instance = new VoiceRecognitionListener();
        return instance;
    }

    public void setVoiceControl(IVoiceControl voiceControl) {
        this.voiceControl = voiceControl;
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> phrases = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (voiceControl != null && phrases != null) {
            voiceControl.handleCommands(phrases.toArray(new String[0]));
        }
    }

    @Override
    public void onError(int error) {
        if (voiceControl != null) {
            voiceControl.handleCommands();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
