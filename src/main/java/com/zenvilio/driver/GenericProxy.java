package com.zenvilio.driver;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Values and settings are per instance. The two Vectors are static and shared by every subclass
 * instance.
 */
public abstract class GenericProxy implements GenericProxyInterface {

	public Hashtable values = new Hashtable();
	public Hashtable settings = new Hashtable();
	
	public static Vector sharedLanguages  = new Vector();
	public static Vector sharedCookies  = new Vector();
	
	/**
	 * Returns null when no value is stored for the key.
	 */
	public String lookup(String original) {
	return (String) values.get(original);
	}
}
