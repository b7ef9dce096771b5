/* Stand-in for the synthesis library: band stop filter, reads 0. */
package com.jsyn.unitgen;

public class FilterBandStop extends UnitFilterQ {
}
