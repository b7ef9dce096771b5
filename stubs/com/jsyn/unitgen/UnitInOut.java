/* Stand-in for the synthesis library: one input, one output. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public abstract class UnitInOut extends UnitGenerator {
	public UnitInputPort input = addPort(new UnitInputPort("input"));
	public UnitOutputPort output = addPort(new UnitOutputPort("output"));
}
