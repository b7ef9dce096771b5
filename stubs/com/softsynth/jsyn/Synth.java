/* Stand-in for the old synthesis API: the engine calls, which start nothing. */
package com.softsynth.jsyn;

public class Synth {
	static final SynthContext sharedContext = new SynthContext();

	public static void startEngine(int flags) {
	}

	public static void stopEngine() {
	}

	public static void setTrace(int level) {
	}

	public static SynthContext getSharedContext() {
		return sharedContext;
	}
}
