/*
 * Declares an empty final binding class with no views and no methods.
 */
package it.fenvezo.theinterpreter.databinding;

public final class CardviewSpeakLeftBinding {}
