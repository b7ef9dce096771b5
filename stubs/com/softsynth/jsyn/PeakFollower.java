/* Stand-in for the old synthesis API: a peak follower port set; its output reads 0. */
package com.softsynth.jsyn;

public class PeakFollower extends SynthUnit {
	public SynthInput input = new SynthInput("input");
	public SynthOutput output = new SynthOutput();
}
