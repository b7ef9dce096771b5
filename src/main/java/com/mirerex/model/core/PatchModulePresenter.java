package com.mirerex.model.core;

import com.mirerex.gui.patch.PatchView;
import com.mirerex.plugin.ModulePresenter;

/**
 * Pairs a PatchModule with a view that holds the views of its modules.
 */
public class PatchModulePresenter extends ModulePresenter {

	public PatchModulePresenter(PatchModule patchModule) {
		super(patchModule);
		// The view is made after super, so it can reach the module through this presenter.
		setView(new PatchView(this));
	}

	public PatchModule getPatchModule() {
		// The cast holds because the constructor only accepts a PatchModule.
		return (PatchModule) getModule();
	}
}
