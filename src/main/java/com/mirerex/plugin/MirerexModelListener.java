package com.mirerex.plugin;

/** For listening to MirerexElements that represent things with a model and view.
 * For example ModuleView and JackView need to listen to their models.
 */
public interface MirerexModelListener 
{
	/**
	 * Called after the model's name has been set.
	 */
	void nameChanged( MirerexModel mirerexModel );
	
	/**
	 * Carries the new on or off state.
	 */
	void onOffChanged( MirerexModel mirerexModel, boolean onOrOff );
}
