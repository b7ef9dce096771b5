/* Stand-in for the synthesis library: pulse oscillator, silent. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class PulseOscillator extends UnitOscillator {
	public UnitInputPort width = addInput("width", -1, 0, 1);
}
