package com.mirerex.model;

/**
 * A change to the patch that the engine runs at its scheduled time.
 */
public interface MirerexCommand
{
	/**
	 * Runs on the engine thread once the command's time has come.
	 */
	void execute();

	/**
	 * Reverses what execute did.
	 */
	void undo();
}
