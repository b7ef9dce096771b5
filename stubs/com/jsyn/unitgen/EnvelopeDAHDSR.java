/* Stand-in for the synthesis library: DAHDSR envelope, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

/**
 * Gate changes start no envelope stage, unlike JSyn's DAHDSR.
 */
public class EnvelopeDAHDSR extends UnitGate {
	public UnitInputPort delay = addInput("delay", 0, 0, 10);
	public UnitInputPort attack = addInput("attack", 0, 0.1, 10);
	public UnitInputPort hold = addInput("hold", 0, 0, 10);
	public UnitInputPort decay = addInput("decay", 0, 0.2, 10);
	public UnitInputPort sustain = addInput("sustain", 0, 0.5, 1);
	public UnitInputPort release = addInput("release", 0, 0.3, 10);
	public UnitInputPort amplitude = addInput("amplitude", 0, 1, 1);
}
