/* Stand-in for the synthesis library: input to output, reads 0. */
package com.jsyn.unitgen;

public class PassThrough extends UnitInOut {
}
