package com.mirerex.plugin;

import java.util.Iterator;

/**
 *      A jack into which you can plug a plug.
 *
 */
public abstract class InputJack extends Jack
{
	private boolean kickable;
	private PatchMessage lastMessage;

	/**
	 * Constructor.
	 * @param owner
	 * @param name
	 */
	public InputJack( MirerexModule owner, String name, String help )
	{
		super( owner, name, help );
	}

	/**
	 *
	 *      When we get a message, call the code with it.
	 * @param msg PatchMessage
	 */
	@Override
	public void passMessage( PatchMessage msg )
	{
		// Kept for every message, kickable or not, so getValueText can show it.
		lastMessage = msg;
		if( isKickable() )
		{
			// We could schedule a Runnable to do this later
			// in some cases.

			getModule().kick();
			fireChangeListeners();
		}
	}

	/**
	 * If we plug anything into this one, should we call the code on the module.
	 * @param kickable - call code if true
	 */
	public void setKickable( boolean kickable )
	{
		this.kickable = kickable;
	}

	/**
	 * @return flag indicating whether the module should be kicked when a
	 * message is received.
	 */
	public boolean isKickable()
	{
		return kickable;
	}

	@Override
	public boolean isOutput()
	{
		return false;
	}

	/**
	 * @return true if there is a recursive loop containing other.
	 */
	public boolean detectRecursion( OutputJack other )
	{
		// A jack that does not kick cannot pass a message on, so it cannot be part of a loop.
		if( isKickable() )
		{
			Jack jacks[] = getModule().getJacks();
			for( Jack jack : jacks )
			{
				if( jack instanceof OutputJack )
				{
					OutputJack outJack = (OutputJack) jack;
					// Asynchronous outputs break the synchronous chain, so paths through them are
					// not followed.
					if( !outJack.isAsynchronous() )
					{
						if( jack == other )
						{
							// Direct recursive connection.
							// Trivial recursion.
							return true;
						}

						Iterator<Jack> connected = jack.getConnected();
						while( connected.hasNext() )
						{
							Jack connectedInput = connected.next();
							// Recurses through every input fed by this module's synchronous
							// outputs, which assumes all connected jacks are InputJacks.
							if( ((InputJack)connectedInput).detectRecursion( other ) )
								return true;
						}
					}
				}
			}
		}
		return false;
	}

	public PatchMessage getLastMessage()
	{
		return lastMessage;
	}

	/**
	 * @return text representation of the message that came into this jack.
	 */
	@Override
	public String getValueText()
	{
		// Shows "?" until the first message arrives.
		return lastMessage==null ? "?" : lastMessage.getText();
	}

}
