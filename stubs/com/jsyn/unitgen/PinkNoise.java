/* Stand-in for the synthesis library: pink noise, silent. */
package com.jsyn.unitgen;

public class PinkNoise extends UnitNoise {
}
