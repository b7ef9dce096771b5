/* Stand-in for the old synthesis API: a WAV file; only its format is read. */
package com.softsynth.jsyn;

public class SynthSampleWAV extends SynthSample {
}
