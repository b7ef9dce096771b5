/*
 * Checks the shared engine's command timing. Commands sent with future times wait until the clock
 * reaches them, while past times run at once in send order. After stop, nothing runs until start.
 * Each command records its name plus whether current time had reached engine time when it ran.
 */
package com.mirerex.model;

import com.mirerex.plugin.WireTime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import junit.framework.TestCase;

/**
 * The engine runs commands at their times, in time order.
 */
public class TestEngine extends TestCase {
	private MirerexEngine engine = MirerexEngine.getInstance();
	private List<String> ran = new CopyOnWriteArrayList<String>();

	private MirerexCommand record(final String name, final long sleepMsec) {
		return new MirerexCommand() {
			@Override
			public void execute() {
				// The flag is true when the command ran with current time at or past the engine's
				// time; every expected list needs it to be true.
				ran.add(name + (engine.getCurrentTime().getTime() >= engine.getEngineTime().getTime()));
				try {
					Thread.sleep(sleepMsec);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}

			@Override
			public void undo() {
			}
		};
	}

	private void send(double delay, String name) {
		engine.send(new WireTime(engine.getCurrentTime().getTime() + delay), record(name, 0));
	}

	@Override
	protected void tearDown() throws Exception {
		// Stops the singleton engine so the next test can start it afresh.
		engine.stop();
	}

	public void testCommandsRunInTimeOrder() throws Exception {
		engine.start();
		send(0.2, "late");
		send(0.1, "early");
		send(-5.0, "past");
		send(-5.0, "pastToo");
		assertTrue(engine.drainCommandQueue(1000) > 0);
		// After draining, only the two past commands have run, in send order; the 0.1 s and 0.2 s
		// commands follow within the 400 ms sleep, earliest first.
		assertEquals("[pasttrue, pastTootrue]", ran.toString());
		Thread.sleep(400);
		assertEquals("[pasttrue, pastTootrue, earlytrue, latetrue]", ran.toString());
	}

	public void testDrainTimesOutAndRestartAfterStop() throws Exception {
		engine.start();
		engine.send(engine.getCurrentTime(), record("slow", 500));
		// With a 100 ms limit the 500 ms command is still running, so the drain reports a timeout.
		assertTrue("time ran out", engine.drainCommandQueue(100) <= 0);
		assertTrue(engine.drainCommandQueue(2000) > 0);

		engine.stop();
		Thread.sleep(50);
		// A command sent while the engine is stopped waits until start and then drains.
		send(0.0, "afterStop");
		Thread.sleep(100);
		assertEquals("[slowtrue]", ran.toString());
		engine.start();
		assertTrue(engine.drainCommandQueue(1000) > 0);
		assertEquals("[slowtrue, afterStoptrue]", ran.toString());
	}
}
