/* Stand-in for the old synthesis API: output reads inputA + inputB. */
package com.softsynth.jsyn;

public class AddUnit extends SynthUnit {
	public SynthInput inputA = new SynthInput("inputA");
	public SynthInput inputB = new SynthInput("inputB");
	public SynthOutput output = new SynthOutput() {
		public double get() {
			return inputA.get() + inputB.get();
		}
	};
}
