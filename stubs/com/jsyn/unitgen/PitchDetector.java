/* Stand-in for the synthesis library: pitch detector, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitOutputPort;

public class PitchDetector extends UnitInOut {
	public UnitOutputPort confidence = addPort(new UnitOutputPort("confidence"));
}
