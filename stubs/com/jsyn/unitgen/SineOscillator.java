/* Stand-in for the synthesis library: sine oscillator, silent. */
package com.jsyn.unitgen;

public class SineOscillator extends UnitOscillator {
}
