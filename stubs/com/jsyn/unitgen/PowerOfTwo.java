/* Stand-in for the synthesis library: two to the input, reads 0. */
package com.jsyn.unitgen;

public class PowerOfTwo extends UnitInOut {
}
