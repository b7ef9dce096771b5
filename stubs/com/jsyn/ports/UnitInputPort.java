/* Stand-in for the synthesis library: values per part and a range. */
package com.jsyn.ports;

import java.util.Arrays;

public class UnitInputPort extends UnitPort {
	private double minimum;
	private double maximum = 1;

	public UnitInputPort(String name) {
		this(1, name, 0);
	}

	public UnitInputPort(String name, double value) {
		this(1, name, value);
	}

	public UnitInputPort(int numParts, String name) {
		this(numParts, name, 0);
	}

	public UnitInputPort(int numParts, String name, double value) {
		super(name, numParts);
		Arrays.fill(values, value);
	}

	public void setup(double min, double value, double max) {
		minimum = min;
		maximum = max;
		set(value);
	}

	public void set(double value) {
		set(0, value);
	}

	public void set(int part, double value) {
		values[part] = value;
	}

	public double get(int part) {
		return values[part];
	}

	public double getValue() {
		return values[0];
	}

	public double getValue(int part) {
		return values[part];
	}

	public double getMinimum() {
		return minimum;
	}

	public double getMaximum() {
		return maximum;
	}

	public void setMinimum(double min) {
		minimum = min;
	}

	public void setMaximum(double max) {
		maximum = max;
	}

	public void disconnectAll(int part) {
		for (Link link : links) {
			if (link.inPart() == part) {
				link.out().disconnect(link.outPart(), this, part);
			}
		}
	}
}
