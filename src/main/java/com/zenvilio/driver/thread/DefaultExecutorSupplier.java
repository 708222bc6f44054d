package com.zenvilio.driver.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Class creating executors with Priority Thread Factory
public class DefaultExecutorSupplier
{
	// number of available cores
	public static final int cpuCount = Runtime.getRuntime().availableProcessors();
	/**
	 * Shared instance, created by getInstance.
	 */
	public static volatile DefaultExecutorSupplier instance;

	// thread pool executor for background tasks
	public final ThreadPoolExecutor backgroundPool;

	// second thread pool executor
	public final ThreadPoolExecutor networkPool;
	
	// an executor to post tasks to main thread for asynchronous execution 
	public final Executor mainExecutor;

	/**
	 * Each pool has a fixed size of twice the core count, e.g. 8 threads on 4 cores. With an
	 * unbounded queue, extra tasks wait instead of adding threads. The 60 s keep-alive never
	 * applies, because core threads do not time out by default.
	 */
	private DefaultExecutorSupplier()
	{
		// Both pools share this factory, so network workers also run at background priority.
		PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		// Initialize Background Pool
		backgroundPool = new ThreadPoolExecutor(cpuCount * 2, cpuCount * 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), priorityThreadFactory);

		// Initialize Network Pool
		networkPool = new ThreadPoolExecutor(cpuCount * 2, cpuCount * 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), priorityThreadFactory);
		
		// Initialize executor to post tasks to main thread for asynchronous execution 
		mainExecutor = new MainThreadExecutor();
	}

	/**
	 * Returns the same instance once it has been created.
	 */
	public static DefaultExecutorSupplier getInstance()
	{
		if (instance == null)
		{
			synchronized (DefaultExecutorSupplier.class)
			{
				if (instance == null)
					instance = new DefaultExecutorSupplier();
			}
		}
		return instance;
	}

	public ThreadPoolExecutor getBackgroundPool()
	{
		return backgroundPool;
	}

}
