/* Stand-in for the synthesis library: gated unit. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitGatePort;
import com.jsyn.ports.UnitOutputPort;

public abstract class UnitGate extends UnitGenerator {
	public UnitGatePort input = addPort(new UnitGatePort("input"));
	public UnitOutputPort output = addPort(new UnitOutputPort("output"));
}
