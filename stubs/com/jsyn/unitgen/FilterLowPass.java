/* Stand-in for the synthesis library: low pass filter, reads 0. */
package com.jsyn.unitgen;

public class FilterLowPass extends UnitFilterQ {
}
