/* Stand-in for the synthesis library: linear ramp, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class LinearRamp extends UnitInOut {
	public UnitInputPort time = addInput("time", 0, 0.1, 10);
}
