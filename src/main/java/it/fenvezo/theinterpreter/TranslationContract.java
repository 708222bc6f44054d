/*
 * Holds the column names for the translation table; TranslationEntry adds only BaseColumns' _ID.
 */
package it.fenvezo.theinterpreter;

import android.provider.BaseColumns;

public final class TranslationContract {

    public static abstract class TranslationEntry implements BaseColumns  {

    }

}
