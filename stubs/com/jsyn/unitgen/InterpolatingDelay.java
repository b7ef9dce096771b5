/* Stand-in for the synthesis library: holds a buffer, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class InterpolatingDelay extends UnitInOut {
	public UnitInputPort delay = addPort(new UnitInputPort("delay"));
	private double[] buffer = new double[0];

	public void allocate(int numFrames) {
		buffer = new double[numFrames];
	}
}
