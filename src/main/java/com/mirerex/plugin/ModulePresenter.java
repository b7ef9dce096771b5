/*
 * Holds one module and the view shown for it; the view stays null until setView is called, as
 * GenericModulePresenter and ModuleInfo do.
 */
package com.mirerex.plugin;

import com.mirerex.gui.patch.ModuleView;

/**
 * Pairs a module with its view.
 */
public class ModulePresenter
{
	private MirerexModule module;
	private ModuleView view;

	public ModulePresenter( MirerexModule module )
	{
		this.module = module;
	}

	public MirerexModule getModule()
	{
		return module;
	}

	public ModuleView getView()
	{
		return view;
	}

	public void setView( ModuleView view )
	{
		this.view = view;
	}
}
