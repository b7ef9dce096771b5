/* Stand-in for the synthesis library: maximum of A and B, reads 0. */
package com.jsyn.unitgen;

public class Maximum extends UnitTwoInputs {
}
