/* Stand-in for the synthesis library: band-limited sawtooth oscillator, silent. */
package com.jsyn.unitgen;

public class SawtoothOscillatorBL extends UnitOscillator {
}
