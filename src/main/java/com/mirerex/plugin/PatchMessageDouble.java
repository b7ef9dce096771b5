/*
 * Message carrying one unchangeable double, whose text is that value's default Java string form.
 */
package com.mirerex.plugin;

public class PatchMessageDouble extends PatchMessage
{
	private final double value;

	public PatchMessageDouble( double value )
	{
		this.value = value;
	}

	public double getValue()
	{
		return value;
	}

	@Override
	public String getText()
	{
		return "" + value;
	}
}
