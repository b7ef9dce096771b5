/* Stand-in for the synthesis library: product of A and B, reads 0. */
package com.jsyn.unitgen;

public class Multiply extends UnitTwoInputs {
}
