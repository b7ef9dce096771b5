/* Stand-in for the synthesis library: band pass filter, reads 0. */
package com.jsyn.unitgen;

public class FilterBandPass extends UnitFilterQ {
}
