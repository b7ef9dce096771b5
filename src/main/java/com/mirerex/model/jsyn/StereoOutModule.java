/*
 * Adds two pass-through units to the shared synthesizer. Their inputs are exposed as "left" and
 * "right" jacks, and their outputs are added to the master mixer as one track.
 */
package com.mirerex.model.jsyn;

import com.jsyn.Synthesizer;
import com.jsyn.unitgen.PassThrough;
import com.mirerex.plugin.MirerexModule;

/**
 * Sends "left" and "right" to the master mixer.
 */
public class StereoOutModule extends MirerexModule {
	PassThrough left = new PassThrough();
	PassThrough right = new PassThrough();

	public StereoOutModule() {
		super("Stereo output to the master mixer.");
		Synthesizer synth = JSynBundle.getSynthesizer();
		synth.add(left);
		synth.add(right);
		// The final 0 is the part index of the jack on the port.
		new InputAudioJack(this, "left", left.input, 0);
		new InputAudioJack(this, "right", right.input, 0);
		// Done in the constructor, so every instance adds its own track to the mixer.
		JSynBundle.getMixer().addTrack(left.output, right.output);
	}
}
