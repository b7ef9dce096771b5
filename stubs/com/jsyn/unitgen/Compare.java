/* Stand-in for the synthesis library: comparison of A and B, reads 0. */
package com.jsyn.unitgen;

public class Compare extends UnitTwoInputs {
}
