/* Stand-in for the synthesis library: phase shifter, reads 0. */
package com.jsyn.unitgen;

public class PhaseShifter extends UnitInOut {
}
