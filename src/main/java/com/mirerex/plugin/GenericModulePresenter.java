package com.mirerex.plugin;

import com.mirerex.gui.patch.ModuleView;

/**
 * Presenter that shows a module in the plain module view.
 */
public class GenericModulePresenter extends ModulePresenter
{
	/**
	 * The view is made after super() so that it gets a presenter that already holds its module.
	 */
	public GenericModulePresenter( MirerexModule module )
	{
		super( module );
		setView( new ModuleView( this ) );
	}
}
