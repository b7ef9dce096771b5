/* Stand-in for the synthesis library: square oscillator, silent. */
package com.jsyn.unitgen;

public class SquareOscillator extends UnitOscillator {
}
