package com.zenvilio.driver;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The language map and settings are per instance. The two Vectors are static and shared by every subclass
 * instance.
 */
public abstract class GenericProxy implements GenericProxyInterface {

	public Hashtable<String, String> languageMap = new Hashtable<>();
	public Hashtable settings = new Hashtable();
	
	public static Vector languageList  = new Vector();
	public static Vector sharedCookies  = new Vector();
	
	/**
	 * Returns null when no value is stored for the key.
	 */
	public String lookup(String original) {
	return languageMap.get(original);
	}
}
