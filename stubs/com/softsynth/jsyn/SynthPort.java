/* Stand-in for the old synthesis API: a named port whose value can be read. */
package com.softsynth.jsyn;

public abstract class SynthPort {
	String name;

	SynthPort(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract double get();
}
