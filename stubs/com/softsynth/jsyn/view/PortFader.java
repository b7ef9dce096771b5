/* Stand-in for the old synthesis API: a name, a scrollbar and a value that set a port. */
package com.softsynth.jsyn.view;

import com.softsynth.jsyn.SynthInput;
import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;

public class PortFader extends Panel {
	protected static final int STEPS = 1000;
	protected final double min, max;
	final SynthInput port;
	final Label valueLabel = new Label();

	public PortFader(SynthInput port, double value, double min, double max) {
		this(port, port.getName(), value, min, max);
	}

	public PortFader(SynthInput port, String name, double value, double min, double max) {
		this.port = port;
		this.min = min;
		this.max = max;
		setName(name);
		setLayout(new BorderLayout());
		add("West", new Label(name));
		Scrollbar bar = new Scrollbar(Scrollbar.HORIZONTAL, toPosition(value), 10, 0, STEPS + 10);
		bar.addAdjustmentListener(e -> setValue(toValue(e.getValue())));
		add("Center", bar);
		add("East", valueLabel);
		setValue(value);
	}

	void setValue(double value) {
		port.set(value);
		valueLabel.setText(String.format("%.4f", value));
	}

	protected int toPosition(double value) {
		return (int) Math.round((value - min) / (max - min) * STEPS);
	}

	protected double toValue(int position) {
		return min + (max - min) * position / STEPS;
	}
}
