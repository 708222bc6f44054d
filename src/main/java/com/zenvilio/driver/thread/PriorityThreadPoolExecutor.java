/*
 * A thread pool of twice cpuCount threads whose PriorityBlockingQueue orders waiting tasks by
 * Priority. submit wraps each task in a PriorityFutureTask so that queued entries can be compared.
 * The cast means submit accepts only PriorityRunnable instances and throws ClassCastException for
 * any other Runnable.
 */
package com.zenvilio.driver.thread;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor
{
	protected PriorityThreadPoolExecutor()
	{
		super(DefaultExecutorSupplier.cpuCount * 2, DefaultExecutorSupplier.cpuCount * 2, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
	}
	
	
	@Override
	public Future submit(Runnable task)
	{
		PriorityFutureTask futureTask = new PriorityFutureTask((PriorityRunnable) task);		
		execute(futureTask);
		return futureTask;
	}
	
	public static final class PriorityFutureTask extends FutureTask implements Comparable
	{
		public final PriorityRunnable runnable;

		public PriorityFutureTask(PriorityRunnable runnable)
		{
			super(runnable, null);
			this.runnable = runnable;
		}
		
		public int comparePriority(PriorityFutureTask otherTask)
		{
			Priority p1 = runnable.getPriority();
			Priority p2 = otherTask.runnable.getPriority();
			// Higher ordinal sorts first. If this task is LOW (0) and the other is HIGH (2), the
			// result is 2, so this task ranks after the other in the queue. Equal priorities give
			// 0.
			return p2.ordinal() - p1.ordinal();
		}

		@Override
		public int compareTo(Object another)
		{
			return comparePriority((PriorityFutureTask) another);
		}
	}
}
