/*
 * Opens an audio InputStream for a text and language through a GenericProxy as a Callable,
 * initializing the proxy when needed. Unlike the other wrappers, it copies the error text and HTTP
 * code into its own fields when call ends. getErrorMessage and getHttpCode therefore report the
 * stored outcome rather than the proxy's current state.
 */
package com.zenvilio.driver.thread;

import android.content.Context;

import com.zenvilio.driver.GenericProxy;

import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Opens an audio stream through the proxy. text, lang and userAgent are fixed at construction, since
 * this class has no setParams.
 */
public class CallableWrapperAudio implements Callable<InputStream>
{
	public GenericProxy proxy;
	public InputStream stream;
	public Context context;
	public String errorMessage;
	public boolean failed = false;
	public int httpCode;
	public boolean started = false;
	public boolean cancelled = false;
	public String text;
	public String lang;	
	public String userAgent;	

	public CallableWrapperAudio(Context context, String text, String lang, String userAgent)
	{
		super();
		this.context = context;
	    this.text = text;
	    this.lang = lang;
	    this.userAgent = userAgent;
	}

	
	@Override
	public InputStream call() throws Exception
	{
		if (!proxy.isInitialized()) proxy.init(context, userAgent);		
		if (proxy.isInitialized())
		{
			failed = false;
			started = true;			
			if (isCancelled()) return null;
			stream = proxy.openStream(text, lang);
			// hasError true means failure even if a stream was opened. The stream field is then
			// set to null rather than returned.
			if (!proxy.hasError())
			{
				failed = false;
				errorMessage = "";
				// On success the error state is reset, giving an empty message and code 0, so a
				// reused instance does not report an old failure.
				httpCode = 0;
				return stream;	
			}
			else 
			{
				failed = true;
				errorMessage = proxy.getLastError();	
				httpCode = proxy.getErrorCode();
				stream = null;
				throw new Exception(proxy.getLastError());
			}
		}
		else 
		{
			failed = true;
			// started is reset on init failure, so isStarted tells an init failure (false) apart
			// from a stream error after init (true).
			started = false;
			errorMessage = proxy.getLastError();
			httpCode = proxy.getErrorCode();
			stream = null;
			throw new Exception(proxy.getLastError());			
		}
	}

	/**
	 * Returns null if call has not yet finished, because errorMessage has no initial value.
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}
	public GenericProxy getProxy()
	{
		return proxy;
	}
	public int getHttpCode()
	{
		return httpCode;
	}
	
	public String getProxyName()
	{
		return proxy.getClass().getName();
	}
	public InputStream getStream()
	{
		return stream;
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
