/* Stand-in for the old synthesis API: the audio input, opening no device; its output reads 0. */
package com.softsynth.jsyn;

public class LineIn extends SynthUnit {
	public SynthOutput output = new SynthOutput();
}
