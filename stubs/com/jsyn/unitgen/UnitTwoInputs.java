/* Stand-in for the synthesis library: inputs A and B. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public abstract class UnitTwoInputs extends UnitGenerator {
	public UnitInputPort inputA = addPort(new UnitInputPort("inputA"));
	public UnitInputPort inputB = addPort(new UnitInputPort("inputB"));
	public UnitOutputPort output = addPort(new UnitOutputPort("output"));
}
