package it.fenvezo.theinterpreter;

import android.app.Activity;

/**
 * Runs on the thread that owns SpeakTask's handler.
 */
class PlayAudioTask implements Runnable {
    public final SpeakTask task;

    public PlayAudioTask(SpeakTask s) {
        task = s;
    }


    /** Fetches the spoken audio of the text and plays it. */
    @Override
    public void run() {
        //esegue la richiesta audio
        try {
            System.out.println("#########Utils.getLanguangeForGoogleApi()="+task.lang);
            // A failure leaves no stream, so an earlier one is not played again. Playback only
            // happens if the stream is not null.
            task.tab.audioStream = task.tab.proxyThread.getAudioStream(task.text, task.lang);
        }catch (Exception e){
            task.tab.audioStream = null;
        }


        if(task.tab.audioStream != null)
            PlayAudioManager.getInstance().playAudioStream(task.tab.audioStream, ((Activity)task.tab.activityRef.get()).getApplicationContext());
    }
}
