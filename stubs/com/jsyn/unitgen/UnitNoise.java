/* Stand-in for the synthesis library: noise, silent. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public abstract class UnitNoise extends UnitGenerator {
	public UnitInputPort amplitude = addInput("amplitude", 0, 1, 1);
	public UnitOutputPort output = addPort(new UnitOutputPort("output"));
}
