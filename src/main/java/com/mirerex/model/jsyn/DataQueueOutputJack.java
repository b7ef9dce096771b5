/*
 * Output for queue commands that links only to DataQueueInputJack inputs.
 */
package com.mirerex.model.jsyn;

import com.mirerex.plugin.Jack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.OutputJack;

/**
 * Output that sends PatchMessageQueueCommands to data queues.
 */
public class DataQueueOutputJack extends OutputJack {
	public DataQueueOutputJack(MirerexModule module, String name, String help) {
		super(module, name, help);
	}

	@Override
	public boolean willAccept(Jack toJack) {
		// Both the type check and the superclass's rules must pass.
		return (toJack instanceof DataQueueInputJack) && super.willAccept(toJack);
	}
}
