/* Stand-in for the synthesis library: reads 0 unless set. */
package com.jsyn.ports;

import java.util.Objects;

public class UnitOutputPort extends UnitPort {
	public UnitOutputPort(String name) {
		super(name);
	}

	public UnitOutputPort(int numParts, String name) {
		super(name, numParts);
	}

	public void connect(UnitInputPort in) {
		connect(0, in, 0);
	}

	public void connect(int thisPart, UnitInputPort in, int inPart) {
		Objects.checkIndex(thisPart, getNumParts());
		Objects.checkIndex(inPart, in.getNumParts());
		Link link = new Link(this, thisPart, in, inPart);
		if (links.addIfAbsent(link)) {
			in.links.add(link);
		}
	}

	public void disconnect(int thisPart, UnitInputPort in, int inPart) {
		Link link = new Link(this, thisPart, in, inPart);
		links.remove(link);
		in.links.remove(link);
	}

	public double get(int part) {
		return values[part];
	}

	public void set(int part, double value) {
		values[part] = value;
	}

	/**
	 * Gives a new one-element array holding part 0, while JSyn gives the port's block of computed
	 * samples.
	 */
	public double[] getValues() {
		return new double[] { values[0] };
	}
}
