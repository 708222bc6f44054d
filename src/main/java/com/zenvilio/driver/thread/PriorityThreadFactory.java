/*
 * Creates threads whose task first applies the given Android thread priority inside the new thread
 * and then runs the submitted Runnable. If setting the priority throws, the throwable is ignored
 * and the task runs at the thread's existing priority.
 */
package com.zenvilio.driver.thread;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory
{
	public final int priority;

	public PriorityThreadFactory(int priority)
	{
		this.priority = priority;
	}

	@Override
	public Thread newThread(final Runnable r)
	{
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{

				try
				{
					android.os.Process.setThreadPriority(priority);
				} catch (Throwable throwable)
				{
				}
				r.run();
			}
		};
		return new Thread(runnable);
	}
}
