/* Stand-in for the synthesis library: phase-modulated sine, silent. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class SineOscillatorPhaseModulated extends UnitOscillator {
	public UnitInputPort modulation = addInput("modulation", -1, 0, 1);
}
