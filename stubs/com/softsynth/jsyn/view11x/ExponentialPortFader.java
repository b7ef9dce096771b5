/* Stand-in for the old synthesis API: a port fader on a log scale (min above 0). */
package com.softsynth.jsyn.view11x;

import com.softsynth.jsyn.SynthInput;
import com.softsynth.jsyn.view.PortFader;

public class ExponentialPortFader extends PortFader {
	public ExponentialPortFader(SynthInput port, double value, double min, double max) {
		super(port, value, min, max);
	}

	public ExponentialPortFader(SynthInput port, String name, double value, double min, double max) {
		super(port, name, value, min, max);
	}

	protected int toPosition(double value) {
		return (int) Math.round(Math.log(value / min) / Math.log(max / min) * STEPS);
	}

	protected double toValue(int position) {
		return min * Math.pow(max / min, (double) position / STEPS);
	}
}
