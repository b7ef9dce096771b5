package com.mirerex.plugin;

import com.mirerex.model.MirerexCommand;

/**
 * Schedules commands for modules.
 */
public interface EngineController
{
	/**
	 * Run the command at the given time, or at once if that time has passed.
	 */
	void send( WireTime time, MirerexCommand command );
}
