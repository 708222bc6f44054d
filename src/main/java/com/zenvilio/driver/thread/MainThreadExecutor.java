/*
 * Runs each submitted Runnable on the main thread by posting it to a Handler bound to the main
 * Looper. execute returns without waiting for the command to run.
 */
package com.zenvilio.driver.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// Executor posting tasks to the main thread
public class MainThreadExecutor implements Executor
{
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	@Override
	public void execute(Runnable command)
	{
		mainHandler.post(command);
	}
}
