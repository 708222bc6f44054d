/*
 * Marker interface that BillingFlow implements; it declares no methods.
 */
package it.fenvezo.theinterpreter;

public interface BillingInterface {
}
