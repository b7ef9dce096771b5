package com.mirerex.plugin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JToolBar;

/**
 * A plug-in that makes modules of the types it registers in addClasses.
 */
public abstract class Bundle
{
	/**
	 * Null until getModuleInfos first runs. addModule and addModuleInfo work only from addClasses,
	 * which runs from there.
	 */
	private List<ModuleInfo> moduleInfos;

	public abstract String getName();

	/**
	 * Register each type of module with addModule or addModuleInfo.
	 */
	public abstract void addClasses();

	public void addModule( String name, Class<?> moduleClass )
	{
		addModule( null, name, moduleClass );
	}

	public void addModule( String group, String name, Class<?> moduleClass )
	{
		addModule( group, name, moduleClass, null );
	}

	/**
	 * The name also serves as the legal string, which createModule uses as the default module
	 * name.
	 */
	public void addModule( String group, String name, Class<?> moduleClass, Class<?> viewClass )
	{
		addModuleInfo( new ModuleInfo( group, name, moduleClass, viewClass, name ) );
	}

	public void addModuleInfo( ModuleInfo info )
	{
		moduleInfos.add( info );
	}

	/**
	 * @return the types of module in the order they were added.
	 */
	public synchronized List<ModuleInfo> getModuleInfos()
	{
		// addClasses runs once. Synchronized so two first callers do not both fill the list.
		if( moduleInfos == null )
		{
			moduleInfos = new ArrayList<ModuleInfo>();
			addClasses();
		}
		return moduleInfos;
	}

	/**
	 * Make a module of the given type.
	 * @param name name of the module, or null for the default name of the type
	 */
	public ModulePresenter createModule( String type, String name )
	{
		for( ModuleInfo info : getModuleInfos() )
		{
			// Linear search by type. The first registered match wins.
			if( info.getName().equals( type ) )
			{
				ModulePresenter presenter;
				try
				{
					presenter = info.makeModulePresenter();
				}
				catch( ReflectiveOperationException e )
				{
					throw new IllegalStateException( "Cannot make " + type, e );
				}
				MirerexModule module = presenter.getModule();
				module.setType( type );
				module.setBundle( this );
				// A null name uses the type's legal string. The name is not made unique here.
				module.setName( name == null ? info.getLegalString() : name );
				return presenter;
			}
		}
		// Unknown types throw rather than return null.
		throw new IllegalArgumentException( "No module type " + type + " in bundle " + getName() );
	}

	public void start()
	{
	}

	public void stop()
	{
	}

	public JToolBar getToolbar()
	{
		// Null means this bundle has no toolbar.
		return null;
	}
}
