package com.mirerex.plugin;

/**
 * For views that follow the jacks of a module.
 */
public interface MirerexModuleListener
{
	/**
	 * Called for each jack the module gains or loses.
	 */
	void jackAdded( MirerexModule module, Jack jack );

	void jackRemoved( MirerexModule module, Jack jack );
}
