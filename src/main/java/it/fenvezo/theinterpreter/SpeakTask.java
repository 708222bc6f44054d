/*
 * Carries the text and language to speak. run only posts a PlayAudioTask to the handler, so
 * fetching and playback happen on the handler's thread, not on the thread running this task.
 */
package it.fenvezo.theinterpreter;

import android.os.Handler;

class SpeakTask implements Runnable {
        public final Handler handler;
        public final String lang;
        public final String text;
        public final FragmentTab3 tab;

        public SpeakTask(FragmentTab3 owner, Handler h, String l, String t) {
            tab = owner;
            handler = h;
            lang = l;
            text = t;

        }

        /** Posts the audio playback to the handler's thread. */
        @Override
        public void run() {
            handler.post(new PlayAudioTask(this));
        }
    }
