package com.mirerex.model.jsyn;

import com.mirerex.model.core.PatchModulePresenter;

/**
 * A voice: a patch that plays its modules as one instrument.
 */
public class UnitVoiceModulePresenter extends PatchModulePresenter {
	public UnitVoiceModulePresenter() {
		// A voice is a patch, so it reuses the patch presenter and view.
		super(new UnitVoiceModule());
	}
}
