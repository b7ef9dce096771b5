package com.mirerex.model.jsyn;

import com.jsyn.unitgen.MixerMono;

/**
 * A mixer of eight mono inputs.
 */
public class MixerMono8Presenter extends MixerMono4Presenter {
	public MixerMono8Presenter() {
		// Passes an 8-input mixer through the protected constructor.
		super(new MixerMono(8));
	}
}
