/* Stand-in for the synthesis library: named parts and connections. */
package com.jsyn.ports;

import java.util.concurrent.CopyOnWriteArrayList;

public class UnitPort {
	record Link(UnitOutputPort out, int outPart, UnitInputPort in, int inPart) {
	}

	final CopyOnWriteArrayList<Link> links = new CopyOnWriteArrayList<>();
	final double[] values;
	private final String name;

	public UnitPort(String name) {
		this(name, 1);
	}

	public UnitPort(String name, int numParts) {
		this.name = name;
		values = new double[numParts];
	}

	public String getName() {
		return name;
	}

	public int getNumParts() {
		return values.length;
	}

	public boolean isConnected() {
		return !links.isEmpty();
	}
}
