/* Stand-in for the synthesis library: red noise, silent. */
package com.jsyn.unitgen;

public class RedNoise extends UnitNoise {
}
