/* Stand-in for the synthesis library: filter with frequency and Q. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public abstract class UnitFilterQ extends UnitFilter {
	public UnitInputPort Q = addInput("Q", 0.1, 1, 100);
}
