/* Stand-in for the synthesis library: input into min..max, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class RangeConverter extends UnitInOut {
	public UnitInputPort min = addInput("min", 0, 0, 1);
	public UnitInputPort max = addInput("max", 0, 1, 1);
}
