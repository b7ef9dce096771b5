/* Stand-in for the synthesis library: trigger, never fires. */
package com.jsyn.unitgen;

public class SchmidtTrigger extends UnitInOut {
}
