/* Stand-in for the synthesis library: keeps ports, computes nothing. */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitPort;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class UnitGenerator {
	private final List<UnitPort> ports = new ArrayList<>();
	private int frameRate = 44100;

	protected <T extends UnitPort> T addPort(T port) {
		ports.add(port);
		return port;
	}

	protected UnitInputPort addInput(String name, double min, double value, double max) {
		UnitInputPort port = addPort(new UnitInputPort(name));
		port.setup(min, value, max);
		return port;
	}

	public List<UnitPort> getPorts() {
		return Collections.unmodifiableList(ports);
	}

	/**
	 * Runs nothing here, while JSyn's start has the synthesizer compute this unit.
	 */
	public void start() {
	}

	public void stop() {
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getFrameRate() {
		return frameRate;
	}
}
