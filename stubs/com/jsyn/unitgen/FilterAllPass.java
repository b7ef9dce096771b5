/* Stand-in for the synthesis library: all-pass filter, reads 0. */
package com.jsyn.unitgen;

public class FilterAllPass extends UnitFilterQ {
}
