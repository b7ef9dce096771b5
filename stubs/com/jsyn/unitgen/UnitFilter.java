/* Stand-in for the synthesis library: filter with frequency. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public abstract class UnitFilter extends UnitInOut {
	public UnitInputPort frequency = addInput("frequency", 0, 440, 10000);

	protected UnitInputPort addGain() {
		return addInput("gain", 0, 1, 10);
	}
}
