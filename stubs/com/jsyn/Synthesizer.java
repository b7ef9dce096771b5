/* Stand-in for the synthesis library: gives frame rates, opens no device. */
package com.jsyn;

import com.jsyn.unitgen.UnitGenerator;

public class Synthesizer {
	private int frameRate = 44100;

	public void add(UnitGenerator unit) {
		unit.setFrameRate(frameRate);
	}

	public void start(int frameRate) {
		this.frameRate = frameRate;
	}

	/**
	 * Does nothing here.
	 */
	public void stop() {
	}

	public int getFrameRate() {
		return frameRate;
	}
}
