package com.mirerex.model.jsyn;

import com.jsyn.unitgen.MixerMono;
import com.mirerex.plugin.Jack;

public class MixerUnitModule extends GenericUnitModule {
	@Override
	public void setupJacks() {
		super.setupJacks();
		// Hide the gain and pan jacks.
		Jack[] jacks = getJacks();
		for (Jack jack : jacks) {
			// Matches by prefix, so numbered jacks such as "gain2" or "pan3" are hidden too.
			if (jack.getName().startsWith("gain")
					|| jack.getName().startsWith("pan")) {
				jack.setVisible(false);
			}
		}
	}

	/**
	 * Export the number of mixer inputs as the constructor argument.
	 */
	@Override
	public String exportConstructorArguments() {
		// The wrapped sound must be a MixerMono. A 4-input mixer exports "4".
		MixerMono mixer = (MixerMono) getSound();
		return "" + mixer.input.getNumParts();
	}

}
