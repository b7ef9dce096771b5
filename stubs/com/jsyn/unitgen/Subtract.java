/* Stand-in for the synthesis library: difference of A and B, reads 0. */
package com.jsyn.unitgen;

public class Subtract extends UnitTwoInputs {
}
