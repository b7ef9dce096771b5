/* Stand-in for the synthesis library: gated latch, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class Latch extends UnitInOut {
	public UnitInputPort gate = addPort(new UnitInputPort("gate"));
}
