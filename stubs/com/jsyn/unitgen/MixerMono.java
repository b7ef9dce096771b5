/* Stand-in for the synthesis library: mono mixer, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public class MixerMono extends UnitGenerator {
	public UnitInputPort input;
	public UnitInputPort gain;
	public UnitInputPort amplitude;
	public UnitOutputPort output;

	public MixerMono(int numInputs) {
		this(numInputs, 1);
	}

	protected MixerMono(int numInputs, int numOutputs) {
		input = addPort(new UnitInputPort(numInputs, "input"));
		gain = addPort(new UnitInputPort(numInputs, "gain", 1));
		amplitude = addInput("amplitude", 0, 1, 1);
		output = addPort(new UnitOutputPort(numOutputs, "output"));
	}
}
