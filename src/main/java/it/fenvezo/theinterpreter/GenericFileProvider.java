package it.fenvezo.theinterpreter;

import androidx.core.content.FileProvider;

/**
 * FileProvider sub-class to enable safe file sharing with external apps
 */
public class GenericFileProvider extends FileProvider {

}
