/* Stand-in for the old synthesis API: a circuit input that feeds the inputs it is connected to. */
package com.softsynth.jsyn;

public class SynthDistributor extends SynthInput {
	public SynthDistributor(SynthCircuit circuit, String name) {
		super(name);
	}

	public void connect(SynthInput input) {
		input.sources.add(this);
	}
}
