/* Stand-in for the old synthesis API: the context units are made in. */
package com.softsynth.jsyn;

public class SynthContext {
}
