/* Stand-in for the synthesis library: band-limited pulse, silent. */
package com.jsyn.unitgen;

public class PulseOscillatorBL extends PulseOscillator {
}
