/* Stand-in for the synthesis library: white noise, silent. */
package com.jsyn.unitgen;

public class WhiteNoise extends UnitNoise {
}
