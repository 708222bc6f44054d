package com.zenvilio.driver.thread;

// Runnable class with priority property
public class PriorityRunnable implements Runnable
{
	/**
	 * Read when tasks are ordered. It must be non-null before submission, because the comparison
	 * calls ordinal on it.
	 */
	public Priority priority;

	public Priority getPriority()
	{
		return priority;
	}
	/**
	 * Empty. Subclasses supply the work.
	 */
	@Override
	public void run()
	{
	}
}
