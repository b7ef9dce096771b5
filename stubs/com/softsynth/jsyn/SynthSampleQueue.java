/* Stand-in for the old synthesis API: a sample player's queue, which plays nothing. */
package com.softsynth.jsyn;

public class SynthSampleQueue {
	public void queueLoop(SynthSample sample) {
	}
}
