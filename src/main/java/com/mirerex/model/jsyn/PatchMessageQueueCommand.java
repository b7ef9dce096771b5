package com.mirerex.model.jsyn;

import com.jsyn.data.SegmentedEnvelope;
import com.mirerex.plugin.PatchMessage;

/**
 * Asks a data queue to queue part of an envelope: opcode 0 the ON part, 1 the OFF part, 2 all of
 * it. An immediate command clears the queue first.
 */
public class PatchMessageQueueCommand extends PatchMessage {
	private SegmentedEnvelope envelope;
	private int opcode;
	/**
	 * False unless setImmediate is called.
	 */
	private boolean immediate;

	/**
	 * Opcodes outside 0..2 are kept, but DataQueueInputJack queues nothing for them.
	 */
	public PatchMessageQueueCommand(SegmentedEnvelope envelope, int opcode) {
		this.envelope = envelope;
		this.opcode = opcode;
	}

	public SegmentedEnvelope getEnvelope() {
		return envelope;
	}

	public int getOpcode() {
		return opcode;
	}

	public boolean isImmediate() {
		return immediate;
	}

	public void setImmediate(boolean immediate) {
		this.immediate = immediate;
	}

	@Override
	public String getText() {
		// Shows only the opcode number, for example "queue 2".
		return "queue " + opcode;
	}
}
