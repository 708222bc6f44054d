/*
 * Runs one text lookup through a GenericProxy as a Callable. Callers set the proxy with setProxy
 * and the inputs with setParams before call. call initializes the proxy on demand, chooses query
 * or fetch from fromCache, and records the outcome in failed, result and errorMessage before it
 * returns or throws. getErrorMessage and getHttpCode read the proxy directly instead of these
 * fields.
 */
package com.zenvilio.driver.thread;

import android.content.Context;

import com.zenvilio.driver.GenericProxy;

import java.util.concurrent.Callable;

public class CallableWrapper implements Callable<String>
{
	public GenericProxy proxy;
	public Context context;
	public String userAgent;
	public boolean failed = false;
	public String errorMessage = "";
	public boolean started = false;
	public boolean debug = false;
	public boolean cancelled = false;
	
	public boolean fromCache;
	public String sourceLang;
	public String targetLang;
	public String query;
	public String result;

	public CallableWrapper(Context context, String userAgent)
	{
		super();
		this.context = context;
		this.userAgent = userAgent;
	}

	/**
	 * Clears cancelled, failed and errorMessage so that a reused wrapper does not carry an earlier
	 * run's state. result and started keep their old values until call runs.
	 */
	public void setParams(String query, String sourceLang, String targetLang, boolean fromCache)
	{
		this.query = query;
		this.sourceLang = sourceLang;
		this.targetLang = targetLang;
		this.fromCache = fromCache;
		cancelled = false;
		failed = false;
		errorMessage = "";	
	}
	
	
	@Override
	public String call() throws Exception
	{
		if (isDebug()) 
			System.out.println("#### " + proxy.getClass().getName() + " starts");
		// call dereferences proxy with no null check, so setProxy must come first. The second
		// isInitialized test below catches an init that did not succeed.
		if (!proxy.isInitialized()) proxy.init(context, userAgent);		
		if (proxy.isInitialized())
		{
			started = true;
			failed = false;
			// Cancellation is checked only after started is set, so a cancelled task reports
			// hasStarted true, returns null and sends no request.
			if (isCancelled()) return null;
			// true reads through proxy.query and false through proxy.fetch, with the same language
			// and text arguments.
			if (fromCache)
			{
				result = proxy.query(sourceLang, targetLang, query);
			}
			else
			{
				result = proxy.fetch(sourceLang, targetLang, query);	
			}				
			// Success needs both hasError false and a non-null result. A null result counts as
			// failure even when no connection flag is set.
			if (!proxy.hasError() && result != null)
			{
				if (isDebug()) 
					System.out.println("#### " + proxy.getClass().getName() + " ends ");
				failed = false;
				return result;				
			}				
			else 
			{
				if (isDebug()) 
					System.out.println("#### " + proxy.getClass().getName() + " ends in error:" +
							proxy.getLastError() + " http:" + proxy.getErrorCode());
				failed = true;
				result = null;
				// The proxy's getLastError value serves as the error text, both here and in the
				// thrown exception.
				errorMessage = proxy.getLastError();					
				throw new Exception(proxy.getLastError());
			}
		}
		else 
		{
			failed = true;
			result = null;
			errorMessage = proxy.getLastError();	
			if (isDebug()) 
				System.out.println("#### " + proxy.getClass().getName() + " ends in error:" +
						proxy.getLastError() + " http:" + proxy.getErrorCode());
			throw new Exception(proxy.getLastError());			
		}
		
	}

	/**
	 * Reads the proxy's current error, not the errorMessage field, so it can change after call if
	 * the proxy is used again.
	 */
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
	public String getResult()
	{
		return result;
	}
	/**
	 * Returns false when no proxy has been set, instead of failing.
	 */
	public boolean supports(String lang)
	{
		if (proxy != null)
			return proxy.isSupported(lang);
		return false;
	}	
	public boolean isDebug()
	{
		return debug;
	}
	public boolean hasFailed()
	{
		return failed;
	}
	public boolean hasStarted()
	{
		return started;
	}
	public boolean isCancelled()
	{
		return cancelled;
	}
	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}
	public void setProxy(GenericProxy proxy)
	{
		this.proxy = proxy;
	}
}
