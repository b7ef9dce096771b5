package com.mirerex.plugin;

/**
 * Output jack that keeps the value of the last double message it passed.
 */
public class OutputDoubleJack extends OutputJack
{
	private double value;

	public OutputDoubleJack( MirerexModule owner, String name )
	{
		super( owner, name, "" );
	}

	@Override
	public void passMessage( PatchMessage msg )
	{
		if( msg instanceof PatchMessageDouble )
		{
			// Stored before passing on, so listeners fired during super.passMessage read the new
			// value. Other messages leave it unchanged, and it starts at 0.0.
			value = ((PatchMessageDouble) msg).getValue();
		}
		super.passMessage( msg );
	}

	public double getValue()
	{
		return value;
	}

	@Override
	public String getValueText()
	{
		return "" + value;
	}
}
