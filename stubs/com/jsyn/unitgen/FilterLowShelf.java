/* Stand-in for the synthesis library: low shelf filter, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class FilterLowShelf extends UnitFilter {
	public UnitInputPort gain = addGain();
}
