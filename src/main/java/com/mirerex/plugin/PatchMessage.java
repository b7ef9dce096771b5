package com.mirerex.plugin;

/**
 * A message passed from an output jack to the input jacks connected to it.
 */
public abstract class PatchMessage
{
	/**
	 * @return text shown for the message on a jack.
	 */
	public abstract String getText();
}
