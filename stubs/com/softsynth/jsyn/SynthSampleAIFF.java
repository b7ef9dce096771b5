/* Stand-in for the old synthesis API: an AIFF file; only its format is read. */
package com.softsynth.jsyn;

public class SynthSampleAIFF extends SynthSample {
}
