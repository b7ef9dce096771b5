/* Stand-in for the synthesis library: zero-crossing latch, reads 0. */
package com.jsyn.unitgen;

public class LatchZeroCrossing extends Latch {
}
