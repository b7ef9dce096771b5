package com.mirerex.model.music;

import com.jsyn.util.TransportModel;
import com.mirerex.model.MirerexCommand;
import com.mirerex.model.MirerexEngine;
import com.mirerex.plugin.WireTime;

import java.util.concurrent.CopyOnWriteArrayList;

/** Keep track of musical time in PPQ ticks against the engine clock.
 * Schedule BeatTimerTasks.
 * 
 */
public class BeatClock extends TransportModel
{
	/**
	 * Ticks per quarter note. At 120 BPM one tick lasts 60 / (1680 * 120) seconds, about 0.3
	 * milliseconds.
	 */
	public final static int PPQ = 1680;
	private double beatsPerMinute = 120.0;
	private double referenceTime;
	private long referencePPQ;
	private CopyOnWriteArrayList<BeatTimer> timers = new CopyOnWriteArrayList<BeatTimer>();
	private static BeatClock instance;
	private boolean running;
	private int starts;

	class BeatClockCommand implements MirerexCommand {
		private BeatTimer beatTimer;
		private int start = starts;

		public BeatClockCommand( BeatTimer beatTimer )
		{
			super();
			this.beatTimer = beatTimer;
		}

		@Override
		public void execute() {
			// Commands already queued still fire after pause, but they stop here and do not
			// reschedule, so each timer's chain ends, even if the clock was started again or
			// rewound.
			if( running && start == starts ) {
				beatTimer.run();
				scheduleNextTick( beatTimer );
			}
		}

		@Override
		public void undo() {
		}

	};

	private BeatClock()
	{
		super();
	}

	public synchronized static BeatClock getInstance()
	{
		if( instance == null )
		{
			instance = new BeatClock();
		}
		return instance;
	}

	// TODO add fine grain timer??
	public void rewind()
	{
		// The count starts again at tick 0 now; ticks already queued are dropped.
		referencePPQ = 0;
		referenceTime = getCurrentTime();
		starts++;
		// Resynch timers to minimize accumulated error between engine time and Mirerex time.
		for( BeatTimer timer : timers ) {
			timer.rewind();
			if( running )
				scheduleNextTick( timer );
		}
	}

	public void start()
	{
		if( !running )
		{
			running = true;
			starts++;
			// Restarting anchors the reference at now, so paused time is not counted as elapsed
			// ticks.
			referenceTime = getCurrentTime();
			for( BeatTimer timer : timers )
			{
				scheduleNextTick( timer );
			}
		}
	}

	public void pause()
	{
		updateReference();
		running = false;
	}

	synchronized public void setTempo( double beatsPerMinute )
	{
		// The reference must be advanced at the old tempo before the new one takes effect, or
		// ticks already played would be rescaled.
		updateReference();
		this.beatsPerMinute = beatsPerMinute;
	}

	/**
	 * Make sure that we keep a reference time and ppq so that we minimize timing error and
	 * accumulating rounding errors.
	 */
	private void updateReference()
	{
		// While paused the reference is frozen, so pausing twice or changing tempo while paused
		// adds no ticks.
		if( running )
		{
			double now = getCurrentTime();
			// Ticks elapsed since the last reference at the old tempo, truncated toward zero.
			// Example: 0.5 s at 120 BPM gives 0.5 * 1680 * 120 / 60 = 1680 ticks, one beat.
			long offsetPPQ = (long) ((now - referenceTime) * (PPQ * beatsPerMinute) / 60.0);
			referencePPQ += offsetPPQ;
			referenceTime = now;
		}
	}

	// Get time on the engine clock.
	private double getEngineTime()
	{
		return MirerexEngine.getInstance().getEngineTime().getTime();
	}

	// Get current time in seconds from the engine.
	private double getCurrentTime()
	{
		return MirerexEngine.getInstance().getCurrentTime().getTime();
	}

	/**
	 * Calculate time that given BeatTimer should next be triggered.
	 * @param beatTimer
	 * @return time in seconds
	 */
	public double calculateNextTime( BeatTimer beatTimer )
	{
		long nextPPQ = beatTimer.getNextPPQ() - referencePPQ;
		// Converts ticks back to seconds at the current tempo. Example: 3360 ticks at 120 BPM is
		// 3360 * 60 / (1680 * 120) = 1 second.
		double offset = nextPPQ * 60.0 / (PPQ * beatsPerMinute);
		return referenceTime + offset;
	}

	private void scheduleNextTick( BeatTimer beatTimer )
	{
		double nextTime = calculateNextTime( beatTimer );
		WireTime future = new WireTime( nextTime );
		BeatClockCommand cmd = new BeatClockCommand( beatTimer );
		MirerexEngine.getInstance().send( future, cmd );
	}

	// Add a timer and schedule its next tick if the clock is running.
	public void scheduleTimer( BeatTimer beatTimer )
	{
		// The timer counter is aligned to the clock's current tick before it joins the list, so
		// its first tick is computed from now.
		updateReference();
		beatTimer.updateCounter( referencePPQ );
		timers.add( beatTimer );
		if( running )
			scheduleNextTick( beatTimer );
	}

}
