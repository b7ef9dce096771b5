/* Stand-in for the synthesis library: makes silent synthesizers. */
package com.jsyn;

public class JSyn {
	public static Synthesizer createSynthesizer() {
		return new Synthesizer();
	}
}
