/* Stand-in for the old synthesis API: a delay (time in seconds) port set; its output reads 0. */
package com.softsynth.jsyn;

public class DelayUnit extends SynthUnit {
	public SynthInput input = new SynthInput("input");
	public SynthInput delay = new SynthInput("delay");
	public SynthOutput output = new SynthOutput();
}
