/* Stand-in for the synthesis library: exponential ramp, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class ExponentialRamp extends UnitInOut {
	public UnitInputPort time = addInput("time", 0, 0.1, 10);
}
