/* Stand-in for the old synthesis API: the audio output, opening no device and making no sound. */
package com.softsynth.jsyn;

public class LineOut extends SynthUnit {
	public SynthInput input = new SynthInput("input");

	public void delete() {
	}
}
