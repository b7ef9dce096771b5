/* Stand-in for the synthesis library: band-limited impulse oscillator, silent. */
package com.jsyn.unitgen;

public class ImpulseOscillatorBL extends UnitOscillator {
}
