/* Stand-in for the synthesis library: sawtooth (DPW) oscillator, silent. */
package com.jsyn.unitgen;

public class SawtoothOscillatorDPW extends UnitOscillator {
}
