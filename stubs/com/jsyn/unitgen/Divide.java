/* Stand-in for the synthesis library: quotient of A and B, reads 0. */
package com.jsyn.unitgen;

public class Divide extends UnitTwoInputs {
}
