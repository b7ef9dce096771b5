/* Stand-in for the old synthesis API: a unit; starting it starts nothing. */
package com.softsynth.jsyn;

public class SynthUnit {
	public void start() {
	}
}
