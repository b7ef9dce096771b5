/* Stand-in for the synthesis library: attack-decay envelope, reads 0. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

public class EnvelopeAttackDecay extends UnitGate {
	public UnitInputPort attack = addInput("attack", 0, 0.1, 10);
	public UnitInputPort decay = addInput("decay", 0, 0.2, 10);
	public UnitInputPort amplitude = addInput("amplitude", 0, 1, 1);
}
