package com.mirerex.model.music;

/**
 * Work done by a BeatTimer on each division of a beat.
 */
public abstract class BeatTimerTask
{
	/**
	 * @param index number of the division since the count began
	 */
	public abstract void execute( int index );
}
