/* Stand-in for the synthesis library: asymptotic ramp, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class AsymptoticRamp extends UnitInOut {
	public UnitInputPort rate = addInput("rate", 0, 0.1, 10);
}
