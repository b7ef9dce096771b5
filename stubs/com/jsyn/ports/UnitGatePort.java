/* Stand-in for the synthesis library: gate on and off. */
package com.jsyn.ports;

public class UnitGatePort extends UnitInputPort {
	public UnitGatePort(String name) {
		super(name);
	}

	public void on() {
		set(1);
	}

	public void off() {
		set(0);
	}
}
