/* Stand-in for the synthesis library: A or B, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class Select extends UnitTwoInputs {
	public UnitInputPort select = addPort(new UnitInputPort("select"));
}
