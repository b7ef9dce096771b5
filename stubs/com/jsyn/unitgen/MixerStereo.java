/* Stand-in for the synthesis library: stereo mixer, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class MixerStereo extends MixerMono {
	public UnitInputPort pan;

	public MixerStereo(int numInputs) {
		super(numInputs, 2);
		pan = addPort(new UnitInputPort(numInputs, "pan"));
		pan.setup(-1, 0, 1);
	}
}
