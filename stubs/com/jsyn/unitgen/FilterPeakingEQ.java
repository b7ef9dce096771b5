/* Stand-in for the synthesis library: peaking filter, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class FilterPeakingEQ extends UnitFilterQ {
	public UnitInputPort gain = addGain();
}
