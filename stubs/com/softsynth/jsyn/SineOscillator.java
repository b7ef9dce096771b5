/* Stand-in for the old synthesis API: a sine oscillator port set; its output reads 0. */
package com.softsynth.jsyn;

public class SineOscillator extends SynthUnit {
	public SynthInput frequency = new SynthInput("frequency");
	public SynthInput amplitude = new SynthInput("amplitude");
	public SynthOutput output = new SynthOutput();
}
