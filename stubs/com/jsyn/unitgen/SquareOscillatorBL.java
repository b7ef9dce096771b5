/* Stand-in for the synthesis library: band-limited square oscillator, silent. */
package com.jsyn.unitgen;

public class SquareOscillatorBL extends UnitOscillator {
}
