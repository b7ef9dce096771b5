/* Stand-in for the synthesis library: oscillator, silent. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public abstract class UnitOscillator extends UnitGenerator {
	public UnitInputPort frequency = addInput("frequency", 0, 440, 10000);
	public UnitInputPort amplitude = addInput("amplitude", 0, 1, 1);
	public UnitInputPort phase = addInput("phase", -1, 0, 1);
	public UnitOutputPort output = addPort(new UnitOutputPort("output"));
}
