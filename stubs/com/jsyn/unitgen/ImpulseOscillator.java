/* Stand-in for the synthesis library: impulse oscillator, silent. */
package com.jsyn.unitgen;

public class ImpulseOscillator extends UnitOscillator {
}
