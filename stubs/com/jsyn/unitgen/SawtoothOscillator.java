/* Stand-in for the synthesis library: sawtooth oscillator, silent. */
package com.jsyn.unitgen;

public class SawtoothOscillator extends UnitOscillator {
}
