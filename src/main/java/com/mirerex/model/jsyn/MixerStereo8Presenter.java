package com.mirerex.model.jsyn;

import com.jsyn.unitgen.MixerStereo;

/**
 * A mixer of eight inputs panned to stereo.
 */
public class MixerStereo8Presenter extends MixerMono4Presenter {
	public MixerStereo8Presenter() {
		// MixerStereo is a MixerMono, so the same setup and sliders serve it.
		super(new MixerStereo(8));
	}
}
