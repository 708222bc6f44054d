/*
 * An empty class with no members or behaviour.
 */
package it.fenvezo;

public class LoadingDialog{
}
