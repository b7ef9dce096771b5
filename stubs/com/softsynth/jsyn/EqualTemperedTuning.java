/* Stand-in for the old synthesis API: equal temperament with MIDI pitch 69 at 440 Hz. */
package com.softsynth.jsyn;

public class EqualTemperedTuning {
	public static double getMIDIFrequency(double pitch) {
		return 440.0 * Math.pow(2.0, (pitch - 69.0) / 12.0);
	}

	public static double getMIDIPitch(double frequency) {
		return 69.0 + 12.0 * Math.log(frequency / 440.0) / Math.log(2.0);
	}
}
