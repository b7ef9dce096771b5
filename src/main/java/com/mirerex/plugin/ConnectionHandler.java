package com.mirerex.plugin;

/**
 * Strategy called when an output jack has been connected to an input jack.
 */
public interface ConnectionHandler
{
	/**
	 * Called after the two jacks are connected.
	 */
	void connectedTo( OutputJack output, InputJack input );
}
