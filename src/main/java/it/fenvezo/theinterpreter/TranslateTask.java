package it.fenvezo.theinterpreter;

import android.os.Handler;

/**
 * Carries the spoken text to the handler's thread, where TranslateResultTask does the translation.
 */
class TranslateTask implements Runnable {
    public final Handler handler;
    public final String text;
    public final FragmentTab3 tab;

    public TranslateTask(FragmentTab3 owner, Handler h, String t) {
        tab = owner;
        handler = h;
        text = t;

    }

    //fa la richiesta al proxy per tradurre la parola
    @Override
    public void run() {
        // Does no work on the current thread; the whole task runs on the handler's thread.
        handler.post(new TranslateResultTask(this));
    }
}
