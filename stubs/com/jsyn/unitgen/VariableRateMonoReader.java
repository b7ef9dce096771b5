/* Stand-in for the synthesis library: keeps its queue, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitDataQueuePort;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

public class VariableRateMonoReader extends UnitGenerator {
	public UnitDataQueuePort dataQueue = addPort(new UnitDataQueuePort("dataQueue"));
	public UnitInputPort rate = addInput("rate", 0, 44100, 96000);
	public UnitInputPort amplitude = addInput("amplitude", 0, 1, 1);
	public UnitOutputPort output = addPort(new UnitOutputPort("output"));
}
