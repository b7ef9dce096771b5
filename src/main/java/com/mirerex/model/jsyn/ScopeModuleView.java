package com.mirerex.model.jsyn;

import com.mirerex.gui.patch.ModuleView;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BorderLayout;

/**
 * Module view that shows the scope of an AudioScopeModule.
 */
public class ScopeModuleView extends ModuleView {
	public ScopeModuleView(ModulePresenter presenter) {
		super(presenter);
		// The presenter's module must be an AudioScopeModule, or the cast fails.
		add(((AudioScopeModule) presenter.getModule()).scope.getView(), BorderLayout.CENTER);
	}
}
