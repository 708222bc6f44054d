/*
 * Declares two operations: handling a list of command strings, and release.
 */
package it.fenvezo.theinterpreter;

public interface IVoiceControl {

    void handleCommands(String... s);

    void release();

}
