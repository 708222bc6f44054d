/*
 * Declares the operations a language proxy offers: init with an Android Context and a user agent,
 * then fetching or querying text between a from and a to language as strings, tables or a stream.
 * It also covers word lookup, language support and language list queries, error reporting, and
 * teardown through destroy.
 */
package com.zenvilio.driver;

import android.content.Context;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * GenericProxy implements this but supplies only lookup, so each concrete subclass must provide
 * every other method.
 */
public interface GenericProxyInterface {

	public boolean init(Context context, String userAgent);
	public abstract InputStream openStream(String text, String lang);
	public abstract String fetch(String from, String to, String text);
	public abstract String query(String from, String to, String text);
	public String[] queryAll(String from, String to, String word);
	public abstract void destroy();
	public abstract String lookupWord(String word);
	public Hashtable queryTable(String from, String to, String word);
	public abstract boolean isSupported(String lang);
	public abstract boolean checkLanguage(String lang);
	public abstract Vector getLang();
	public abstract Vector getLanguageList();
	public abstract boolean hasError();
	public abstract boolean isInitialized();
	public String getLastError();
	public void setVerbose(boolean verbose);
	public int getErrorCode();
	public Hashtable getTable();

}
