/* Stand-in for the old synthesis API: a sample player port set; its output reads 0. */
package com.softsynth.jsyn;

public class SampleReader_16V1 extends SynthUnit {
	public SynthInput rate = new SynthInput("rate");
	public SynthOutput output = new SynthOutput();
	public SynthSampleQueue samplePort = new SynthSampleQueue();
}
