/* Stand-in for the synthesis library: marks an end of a chain. */
package com.jsyn.unitgen;

public interface UnitSink {
}
