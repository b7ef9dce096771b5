/* Stand-in for the old synthesis API: a WAV file, read by javax.sound.sampled. */
package com.softsynth.jsyn;

public class SynthSampleWAV extends SynthSample {
}
