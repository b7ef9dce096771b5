/*
 * Singleton that holds the registered bundles and the top patch and runs MirerexCommands on a
 * daemon thread in order of scheduled time. send queues a command under the engine's lock and
 * wakes the thread; runCommands waits until the head is due, takes it under the lock and executes
 * it outside the lock. Times are seconds since the class was initialised, from System.nanoTime.
 * stop clears thread, which ends the loop; drainCommandQueue waits for due commands to finish.
 */
package com.mirerex.model;

import com.mirerex.model.core.PatchModule;
import com.mirerex.model.core.PatchModulePresenter;
import com.mirerex.plugin.Bundle;
import com.mirerex.plugin.EngineController;
import com.mirerex.plugin.ModulePresenter;
import com.mirerex.plugin.WireTime;

import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the bundles and the top patch, and runs commands at their scheduled times on its own
 * thread.
 */
public class MirerexEngine implements EngineController
{
	private static Logger logger = Logger.getLogger( MirerexEngine.class.getName() );
	private static MirerexEngine instance;
	/**
	 * now() counts seconds from here, so time 0.0 is class initialisation.
	 */
	private static final long ORIGIN = System.nanoTime();

	/**
	 * Copy-on-write lets threads iterate while bundles are added, without
	 * ConcurrentModificationException.
	 */
	private List<Bundle> bundles = new CopyOnWriteArrayList<Bundle>();
	private PatchModulePresenter topPatch;
	private PriorityQueue<ScheduledCommand> queue = new PriorityQueue<ScheduledCommand>();
	/**
	 * Tie-breaker for commands due at the same time; increases once per send.
	 */
	private long sequence;
	/**
	 * The command executing outside the lock, or null; drainCommandQueue waits while it is set.
	 */
	private ScheduledCommand current;
	private WireTime engineTime = new WireTime( 0.0 );
	private Thread thread;

	private static class ScheduledCommand implements Comparable<ScheduledCommand>
	{
		final double time;
		final long sequence;
		final MirerexCommand command;

		ScheduledCommand( double time, long sequence, MirerexCommand command )
		{
			this.time = time;
			this.sequence = sequence;
			this.command = command;
		}

		@Override
		public int compareTo( ScheduledCommand other )
		{
			// Commands due at the same time run in the order they were sent.
			int order = Double.compare( time, other.time );
			// Example: two commands due at 1.5 with sequence 3 and 4 run 3 first.
			return (order != 0) ? order : Long.compare( sequence, other.sequence );
		}
	}

	public synchronized static MirerexEngine getInstance()
	{
		if( instance == null )
		{
			instance = new MirerexEngine();
		}
		return instance;
	}

	public void addBundle( Bundle bundle )
	{
		bundles.add( bundle );
	}

	public List<Bundle> getBundles()
	{
		return bundles;
	}

	/**
	 * @return the bundle of that name, or null
	 */
	public Bundle getBundle( String name )
	{
		for( Bundle bundle : bundles )
		{
			if( bundle.getName().equals( name ) )
			{
				return bundle;
			}
		}
		return null;
	}

	public synchronized PatchModulePresenter getTopPatch()
	{
		if( topPatch == null )
		{
			// Made on first request and named "top".
			topPatch = new PatchModulePresenter( new PatchModule() );
			topPatch.getModule().setName( "top" );
		}
		return topPatch;
	}

	public void start()
	{
		for( Bundle bundle : bundles )
		{
			bundle.start();
		}
		synchronized( this )
		{
			// A second start makes no second thread, though each bundle is started again.
			if( thread == null )
			{
				thread = new Thread( this::runCommands, "MirerexEngine" );
				thread.setDaemon( true );
				thread.start();
			}
		}
	}

	public void stop()
	{
		synchronized( this )
		{
			// The loop compares thread with itself each pass and returns once it differs;
			// notifyAll wakes a wait, and a command already executing finishes first.
			thread = null;
			notifyAll();
		}
		for( Bundle bundle : bundles )
		{
			bundle.stop();
		}
	}

	@Override
	public synchronized void send( WireTime time, MirerexCommand command )
	{
		queue.add( new ScheduledCommand( time.getTime(), sequence++, command ) );
		notifyAll();
	}

	/**
	 * Queue a command that makes a module of the given type and adds it to the patch.
	 */
	public void sendAddModule( final Bundle bundle, final PatchModulePresenter patch, final String type )
	{
		send( getCurrentTime(), new MirerexCommand()
		{
			private ModulePresenter presenter;

			@Override
			public void execute()
			{
				// The module is made when the command runs; the presenter is kept for undo.
				presenter = bundle.createModule( type, null );
				presenter.getModule().setName( patch.getPatchModule().makeNameUnique( presenter.getModule().getName() ) );
				patch.getPatchModule().addModule( presenter );
			}

			@Override
			public void undo()
			{
				patch.getPatchModule().removeModule( presenter.getModule() );
			}
		} );
	}

	private void runCommands()
	{
		try
		{
			while( true )
			{
				synchronized( this )
				{
					if( thread != Thread.currentThread() )
					{
						return;
					}
					ScheduledCommand next = queue.peek();
					// Rounds up so the wait never ends early: due at 2.0003 s with now 2.0 gives
					// ceil(0.3) = 1 ms.
					long msec = (next == null) ? 0 : (long) Math.ceil( (next.time - now()) * 1000.0 );
					if( next == null || msec > 0 )
					{
						// wait(0) on an empty queue waits until send or stop notifies.
						wait( msec );
						continue;
					}
					current = queue.poll();
					// Engine time is the command's scheduled time, not the clock.
					engineTime = new WireTime( current.time );
				}
				try
				{
					// Run without the lock so other threads can send meanwhile.
					current.command.execute();
				}
				catch( RuntimeException e )
				{
					// A RuntimeException is logged and the loop goes on; an Error ends the thread.
					logger.log( Level.WARNING, "Command failed", e );
				}
				synchronized( this )
				{
					current = null;
					// Wakes drainCommandQueue callers waiting on current.
					notifyAll();
				}
			}
		}
		catch( InterruptedException e )
		{
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Wait until the commands due by now have run.
	 * @return milliseconds left of msec, zero or less if time ran out
	 */
	public synchronized long drainCommandQueue( long msec ) throws InterruptedException
	{
		// Fixed at entry, so commands due after the call are not waited for.
		double due = now();
		long end = System.currentTimeMillis() + msec;
		long left = msec;
		while( (current != null || (!queue.isEmpty() && queue.peek().time <= due)) && left > 0 )
		{
			wait( left );
			// A notify can end wait early, so time left is recomputed from the wall-clock end.
			left = end - System.currentTimeMillis();
		}
		return left;
	}

	private static double now()
	{
		return (System.nanoTime() - ORIGIN) * 1.0e-9;
	}

	public WireTime getCurrentTime()
	{
		// The clock now, unlike getEngineTime, which gives the scheduled time of the latest
		// command.
		return new WireTime( now() );
	}

	/**
	 * @return the time of the command being run
	 */
	public synchronized WireTime getEngineTime()
	{
		return engineTime;
	}
}
