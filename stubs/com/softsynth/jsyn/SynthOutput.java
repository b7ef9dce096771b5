/* Stand-in for the old synthesis API: an output that reads 0 unless its unit computes it. */
package com.softsynth.jsyn;

public class SynthOutput extends SynthPort {
	SynthOutput() {
		super("output");
	}

	public void connect(SynthInput input) {
		input.sources.add(this);
	}

	public void connect(int part, SynthInput input, int inputPart) {
		connect(input);
	}

	public double get() {
		return 0;
	}
}
