/* Stand-in for the old synthesis API: a circuit that holds units and names their ports. */
package com.softsynth.jsyn;

import java.util.ArrayList;
import java.util.List;

public class SynthCircuit {
	public SynthOutput output;
	final List<SynthUnit> units = new ArrayList<>();

	public SynthCircuit() {
	}

	/**
	 * This stub ignores the context, unlike old JSyn, which makes the circuit in it.
	 */
	public SynthCircuit(SynthContext context) {
	}

	public void add(SynthUnit unit) {
		units.add(unit);
	}

	public void addPort(SynthPort port) {
	}

	public void addPort(SynthPort port, String name) {
		port.name = name;
	}

	public void start() {
		for (SynthUnit unit : units)
			unit.start();
	}
}
