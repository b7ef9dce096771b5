/* Stand-in for the synthesis library: peak follower, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class PeakFollower extends UnitInOut {
	public UnitInputPort halfLife = addInput("halfLife", 0, 0.1, 10);
}
