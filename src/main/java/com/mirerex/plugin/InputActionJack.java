/*
 * An input jack that runs an action on every message, after the base InputJack handling has
 * recorded the message and kicked a kickable module.
 */
package com.mirerex.plugin;

public abstract class InputActionJack extends InputJack
{
	public InputActionJack( MirerexModule module, String name, String help )
	{
		super( module, name, help );
	}

	@Override
	public void passMessage( PatchMessage msg )
	{
		super.passMessage( msg );
		execute( msg );
	}

	/**
	 * Subclasses that need the message override this method; the rest implement only execute().
	 */
	public void execute( PatchMessage msg )
	{
		execute();
	}

	public abstract void execute();
}
