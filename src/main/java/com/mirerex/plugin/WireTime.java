package com.mirerex.plugin;

/**
 * A time on the engine clock, in seconds.
 */
public class WireTime
{
	/**
	 * Final, so one time can be shared by many commands.
	 */
	private final double time;

	public WireTime( double seconds )
	{
		this.time = seconds;
	}

	public double getTime()
	{
		return time;
	}
}
