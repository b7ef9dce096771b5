package com.mirerex.plugin;

/**
 * Gives a newly connected input the current value of a source jack, so an input patched inside a
 * sub-patch starts with the value set on the sub-patch's outer jack.
 */
public class CopyConnectionHandler implements ConnectionHandler
{
	private InputDoubleJack source;

	public CopyConnectionHandler( InputDoubleJack source )
	{
		this.source = source;
	}

	@Override
	public void connectedTo( OutputJack output, InputJack input )
	{
		// Copies the source value once, at connect time. Later changes to the source are not
		// passed on.
		input.passMessage( new PatchMessageDouble( source.getValue() ) );
	}
}
