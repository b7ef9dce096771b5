/* Stand-in for the old synthesis API: a band pass filter port set; its output reads 0. */
package com.softsynth.jsyn;

public class Filter_BandPass extends SynthUnit {
	public SynthInput input = new SynthInput("input");
	public SynthInput frequency = new SynthInput("frequency");
	public SynthInput Q = new SynthInput("Q");
	public SynthOutput output = new SynthOutput();
}
