/* Stand-in for the old synthesis API: an input that reads the sum of its sources, else its value. */
package com.softsynth.jsyn;

import java.util.ArrayList;
import java.util.List;

public class SynthInput extends SynthPort {
	double value;
	final List<SynthPort> sources = new ArrayList<>();

	SynthInput(String name) {
		super(name);
	}

	public void set(double value) {
		this.value = value;
	}

	public void setup(double min, double value, double max) {
		set(value);
	}

	public double get() {
		if (sources.isEmpty())
			return value;
		double sum = 0;
		for (SynthPort source : sources)
			sum += source.get();
		return sum;
	}
}
