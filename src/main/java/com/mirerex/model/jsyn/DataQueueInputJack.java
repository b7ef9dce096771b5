/*
 * Turns incoming queue commands into calls on a synthesis data queue port. It accepts a connection
 * only from a DataQueueOutputJack. It also keeps a part index for the AudioJack interface.
 */
package com.mirerex.model.jsyn;

import com.jsyn.ports.UnitDataQueuePort;
import com.mirerex.plugin.InputJack;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.PatchMessage;

/**
 * Input that queues the envelope of each PatchMessageQueueCommand on a data queue port.
 */
public class DataQueueInputJack extends InputJack implements AudioJack {
	private UnitDataQueuePort port;
	private int partIndex;

	public DataQueueInputJack(MirerexModule module, String name, UnitDataQueuePort port) {
		super(module, name, "data queue");
		this.port = port;
	}

	@Override
	public boolean willAccept(Jack other) {
		// Both the type check and the superclass's own rules must pass.
		return (other instanceof DataQueueOutputJack) && super.willAccept(other);
	}

	@Override
	public void passMessage(PatchMessage msg) {
		// The message is handled by the superclass first, then acted on here if it is a queue
		// command; other messages get no port action.
		super.passMessage(msg);
		if (msg instanceof PatchMessageQueueCommand) {
			PatchMessageQueueCommand command = (PatchMessageQueueCommand) msg;
			// Clearing comes before queuing, so an immediate command replaces what was queued and
			// does not wait behind it.
			if (command.isImmediate()) {
				port.clear();
			}
			// Opcode 0 queues the ON part, 1 the OFF part, 2 the whole envelope; any other opcode
			// only clears, if immediate, and queues nothing.
			switch (command.getOpcode()) {
			case 0:
				port.queueOn(command.getEnvelope());
				break;
			case 1:
				port.queueOff(command.getEnvelope());
				break;
			case 2:
				port.queue(command.getEnvelope());
				break;
			}
		}
	}

	@Override
	public UnitDataQueuePort getSynthPort() {
		return port;
	}

	@Override
	public int getPartIndex() {
		return partIndex;
	}

	@Override
	public void setPartIndex(int index) {
		partIndex = index;
	}
}
