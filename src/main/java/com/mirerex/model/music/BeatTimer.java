package com.mirerex.model.music;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs its tasks on each division of a beat. It keeps the position of its next division in PPQ
 * ticks of the BeatClock.
 */
public class BeatTimer
{
	private int divisor = 1;
	private long nextPPQ;
	private CopyOnWriteArrayList<BeatTimerTask> tasks = new CopyOnWriteArrayList<BeatTimerTask>();

	public int getDivisor()
	{
		return divisor;
	}

	/**
	 * @param divisor number of divisions of a beat
	 */
	public void setDivisor( int divisor )
	{
		this.divisor = divisor;
		updateCounter( nextPPQ );
	}

	/**
	 * Run the task on every division, with the beat divided by divisor.
	 */
	public void scheduleTask( BeatTimerTask task, int divisor )
	{
		tasks.add( task );
		setDivisor( divisor );
	}

	private long getTicksPerDivision()
	{
		return BeatClock.PPQ / divisor;
	}

	public long getNextPPQ()
	{
		return nextPPQ;
	}

	/**
	 * Move the next division to the first one at or after the clock position ppq.
	 */
	public void updateCounter( long ppq )
	{
		long ticks = getTicksPerDivision();
		nextPPQ = ((ppq + ticks - 1) / ticks) * ticks;
	}

	public void rewind()
	{
		nextPPQ = 0;
	}

	/**
	 * Run the tasks for the next division, then move on to the one after it.
	 */
	public void run()
	{
		int index = (int) (nextPPQ / getTicksPerDivision());
		for( BeatTimerTask task : tasks )
		{
			task.execute( index );
		}
		nextPPQ += getTicksPerDivision();
	}
}
