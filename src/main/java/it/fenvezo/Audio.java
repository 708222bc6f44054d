/*
 * Holds one lazily created Audio, shared through synchronized getInstance.
 */
package it.fenvezo;

public class Audio {

    private static Audio instance = null;

    public synchronized static Audio getInstance() {
        if (instance == null) instance = new Audio();
        return instance;
    }
}
