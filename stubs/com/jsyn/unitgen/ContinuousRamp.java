/* Stand-in for the synthesis library: continuous ramp, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class ContinuousRamp extends UnitInOut {
	public UnitInputPort time = addInput("time", 0, 0.1, 10);
}
