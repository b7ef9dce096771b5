/* Stand-in for the synthesis library: sum of A and B, reads 0. */
package com.jsyn.unitgen;

public class Add extends UnitTwoInputs {
}
