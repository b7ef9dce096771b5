/* Stand-in for the old synthesis API: an AIFF file, read by javax.sound.sampled. */
package com.softsynth.jsyn;

public class SynthSampleAIFF extends SynthSample {
}
