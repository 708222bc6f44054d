/*
 * Empty final class that declares no fields, constructors or methods.
 */
package it.fenvezo.theinterpreter.databinding;

public final class ItemMedia15xPrimarytextSubtextActionsBinding {
}
