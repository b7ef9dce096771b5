/* Stand-in for the synthesis library: A times B plus C, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class MultiplyAdd extends UnitTwoInputs {
	public UnitInputPort inputC = addPort(new UnitInputPort("inputC"));
}
