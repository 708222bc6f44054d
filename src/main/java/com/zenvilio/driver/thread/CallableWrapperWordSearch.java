/*
 * Looks up a word through GenericProxy.queryAll as a Callable that returns a String array.
 * setParams stores the word and languages and clears cancelled. call then initializes the proxy if
 * needed and either stores the results or throws with the proxy's last error. The error getters
 * read the proxy live.
 */
package com.zenvilio.driver.thread;

import android.content.Context;

import com.zenvilio.driver.GenericProxy;

import java.util.concurrent.Callable;

/**
 * Word lookup that returns several results. It follows the same init, cancel and
 * hasError-means-failure rules as CallableWrapper.
 */
public class CallableWrapperWordSearch implements Callable<String[]>
{
	public GenericProxy proxy;
	public Context context;
	public String word;
	public String sourceLang;
	public String targetLang;
	public String[] results;
	public boolean failed = false;
	public boolean started = false;
	public boolean cancelled = false;
	public String userAgent;
	public boolean forward;
	
	public CallableWrapperWordSearch(Context context, String userAgent)
	{
		super();
		this.context = context;		
	    this.userAgent = userAgent;
	}
	
	public void setParams(String word, String sourceLang, String targetLang)
	{
		this.word = word;
		this.sourceLang = sourceLang;
		this.targetLang = targetLang;
		this.forward = forward;
		// Only cancelled is reset here. failed and results keep their previous values until the
		// next call.
		cancelled = false;
	}
	
	@Override
	public String[] call() throws Exception
	{
		if (!proxy.isInitialized()) proxy.init(context, userAgent);
		if (!proxy.isInitialized())
		{
			failed = true;
			results = null;
			throw new Exception(proxy.getLastError());
		}
		else 
		{
			started = true;
			failed = false;
			// A cancelled task returns null after started is set to true, without querying.
			if (isCancelled()) return null;
			results = proxy.queryAll(sourceLang, targetLang, word);
			if (proxy.hasError())
			{
				failed = true;
				// Unlike CallableWrapper, a query error resets started to false, so isStarted is
				// true only while a search is running or after it succeeds.
				started = false;
				results = null;
				throw new Exception(proxy.getLastError());
			}
			else failed = false;
		}		
		
		return results;
	}
	
	public String[] getResults()
	{
		return results;	
	}

	public String getErrorMessage()
	{
		return proxy.getLastError();
	}

	public int getHttpCode()
	{
		return proxy.getErrorCode();
	}
	
	public String getProxyName()
	{
		return proxy.getClass().getName();
	}
	
	/**
	 * Returns false when no proxy has been set.
	 */
	public boolean supports(String lang)
	{
		if (proxy != null) return proxy.isSupported(lang);
		return false;
	}

	public boolean hasFailed()
	{
		return failed;
	}
	public boolean isStarted()
	{
		return started;
	}
	public boolean isCancelled()
	{
		return cancelled;
	}
	public void setProxy(GenericProxy proxy)
	{
		this.proxy = proxy;
	}
}
