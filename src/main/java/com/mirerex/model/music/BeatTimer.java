package com.mirerex.model.music;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs its tasks on each division of a beat. It counts divisions from tick 0 of the BeatClock;
 * division i falls on tick i * PPQ / divisor.
 */
public class BeatTimer
{
	/**
	 * The divisor must stay at least 1, since getNextPPQ divides by it.
	 */
	private int divisor = 1;
	private long division;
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
		// Keeps the next division's clock position across a divisor change, so the count neither
		// jumps back nor repeats.
		long ppq = getNextPPQ();
		this.divisor = divisor;
		updateCounter( ppq );
	}

	/**
	 * Run the task on every division, with the beat divided by divisor.
	 */
	public void scheduleTask( BeatTimerTask task, int divisor )
	{
		// The divisor is shared, so scheduling one task changes the timing of all of them.
		tasks.add( task );
		setDivisor( divisor );
	}

	public long getNextPPQ()
	{
		// Rounds down, so this is the tick on or before the exact division.
		return division * BeatClock.PPQ / divisor;
	}

	/**
	 * Move the next division to the first one at or after the clock position ppq.
	 */
	public void updateCounter( long ppq )
	{
		// Rounds up. With divisor 4, a clock at exactly 1.5 beats gives division 6, and anything
		// past it gives 7.
		division = (ppq * divisor + BeatClock.PPQ - 1) / BeatClock.PPQ;
	}

	public void rewind()
	{
		division = 0;
	}

	/**
	 * Run the tasks for the next division, then move on to the one after it.
	 */
	public void run()
	{
		// The task list is copy-on-write, so tasks may be added while this runs.
		for( BeatTimerTask task : tasks )
		{
			// Counts from the last rewind or updateCounter.
			task.execute( (int) division );
		}
		division++;
	}
}
