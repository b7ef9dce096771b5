package com.mirerex.plugin;

import com.mirerex.gui.patch.ModuleView;

/**
 * Describes one kind of module a bundle can make.
 */
public class ModuleInfo
{
	private String group;
	private String name;
	private Class<?> moduleClass;
	private Class<?> viewClass;
	private String legalString;

	/**
	 * @param moduleClass a ModulePresenter or a MirerexModule
	 * @param viewClass view built with the presenter of a MirerexModule, or null for the plain view
	 * @param legalString default name of a new module
	 */
	public ModuleInfo( String group, String name, Class<?> moduleClass, Class<?> viewClass,
			String legalString )
	{
		this.group = group;
		this.name = name;
		this.moduleClass = moduleClass;
		this.viewClass = viewClass;
		this.legalString = legalString;
	}

	/**
	 * moduleClass needs a public no-argument constructor. A class that is neither a
	 * ModulePresenter nor a MirerexModule fails the cast with a ClassCastException.
	 */
	public ModulePresenter makeModulePresenter() throws InstantiationException, IllegalAccessException
	{
		Object made = moduleClass.newInstance();
		if( made instanceof ModulePresenter )
		{
			return (ModulePresenter) made;
		}
		if( viewClass == null )
		{
			return new GenericModulePresenter( (MirerexModule) made );
		}
		// The presenter has to exist before the view, because the view's constructor takes it.
		ModulePresenter presenter = new ModulePresenter( (MirerexModule) made );
		try
		{
			// The view class needs a public constructor whose single parameter is declared exactly
			// as ModulePresenter.
			presenter.setView( (ModuleView) viewClass.getConstructor( ModulePresenter.class ).newInstance( presenter ) );
		}
		catch( ReflectiveOperationException e )
		{
			// InstantiationException has no constructor that takes a cause, so initCause keeps the
			// original failure in the chain.
			throw (InstantiationException) new InstantiationException( e.toString() ).initCause( e );
		}
		return presenter;
	}

	public String getGroup()
	{
		return group;
	}

	public String getName()
	{
		return name;
	}

	public String getLegalString()
	{
		return legalString;
	}
}
