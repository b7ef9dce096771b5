/* Stand-in for the synthesis library: edge detector, reads 0. */
package com.jsyn.unitgen;

public class EdgeDetector extends UnitInOut {
}
