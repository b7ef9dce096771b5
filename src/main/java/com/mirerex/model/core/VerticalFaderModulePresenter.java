/*
 * Builds a presenter around a new DoubleValueModule and attaches a FaderModuleView bound to this
 * presenter.
 */
package com.mirerex.model.core;

import com.mirerex.gui.patch.FaderModuleView;
import com.mirerex.plugin.ModulePresenter;

public class VerticalFaderModulePresenter extends ModulePresenter {
	
	public VerticalFaderModulePresenter() {
		super( new DoubleValueModule() );
		setView( new FaderModuleView( this ) );
	}

}
