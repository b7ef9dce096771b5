/* Stand-in for the synthesis library: high shelf filter, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class FilterHighShelf extends UnitFilter {
	public UnitInputPort gain = addGain();
}
