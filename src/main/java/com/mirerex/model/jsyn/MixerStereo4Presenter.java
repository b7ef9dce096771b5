package com.mirerex.model.jsyn;

import com.jsyn.unitgen.MixerStereo;

/**
 * A mixer of four inputs panned to stereo.
 */
public class MixerStereo4Presenter extends MixerMono4Presenter {
	public MixerStereo4Presenter() {
		// MixerStereo is a MixerMono, so the same setup and sliders serve it.
		super(new MixerStereo(4));
	}
}
