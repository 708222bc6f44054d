package com.zenvilio.driver.thread;

// Possible priority values for tasks
public enum Priority
{
	/**
	 * Declaration order sets the ordinals that task comparison uses. Keep new values in rising
	 * order of urgency.
	 */
	LOW, MEDIUM, HIGH, IMMEDIATE;

	private Priority()
	{
	}

	// returns all priority values
	public static Priority[] allValues()
	{
		// Returns a new array on every call.
		return new Priority[] { LOW, MEDIUM, HIGH, IMMEDIATE };
	}
}
