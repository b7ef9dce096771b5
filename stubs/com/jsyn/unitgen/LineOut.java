/* Stand-in for the synthesis library: stereo sink, plays nothing. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class LineOut extends UnitGenerator implements UnitSink {
	public UnitInputPort input = addPort(new UnitInputPort(2, "input"));
}
