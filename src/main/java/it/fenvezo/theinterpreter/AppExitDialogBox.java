/*
 * Declares an empty public class with no fields or methods.
 */
package it.fenvezo.theinterpreter;

public class AppExitDialogBox {
}
