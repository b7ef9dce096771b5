/* Stand-in for the synthesis library: minimum of A and B, reads 0. */
package com.jsyn.unitgen;

public class Minimum extends UnitTwoInputs {
}
