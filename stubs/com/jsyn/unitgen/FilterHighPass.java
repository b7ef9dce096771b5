/* Stand-in for the synthesis library: high pass filter, reads 0. */
package com.jsyn.unitgen;

public class FilterHighPass extends UnitFilterQ {
}
