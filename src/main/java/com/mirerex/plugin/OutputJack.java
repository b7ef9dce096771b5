package com.mirerex.plugin;

import java.util.Iterator;

/**
 * A jack from which messages go out to every jack plugged into it.
 */
public class OutputJack extends Jack
{
	public OutputJack( MirerexModule owner, String name, String help )
	{
		super( owner, name, help );
	}

	@Override
	public boolean isOutput()
	{
		return true;
	}

	@Override
	public void passMessage( PatchMessage msg )
	{
		Iterator<Jack> connected = getConnected();
		while( connected.hasNext() )
		{
			connected.next().passMessage( msg );
		}
		// Listeners fire only after every connected jack has the message. They still fire when
		// nothing is connected.
		fireChangeListeners();
	}

	/**
	 * @return true if messages leave this jack later rather than at once, which breaks a
	 * synchronous loop.
	 */
	public boolean isAsynchronous()
	{
		// Subclasses that send later override this.
		return false;
	}
}
