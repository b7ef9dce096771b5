package com.mirerex.model.core;

import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.InputJack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.OutputDoubleJack;
import com.mirerex.plugin.PatchMessageDouble;

/**
 * Holds a value and sends it on "out" when the value is set or "kick" gets any message.
 */
public class DoubleValueModule extends MirerexModule {
	private InputDoubleJack input = new InputDoubleJack(this, "in", "value to send");
	private OutputDoubleJack output;

	public DoubleValueModule() {
		super("Send a value.");
		input.setKickable(true);
		// Any message here kicks the module. Its value is ignored, since kick sends the stored
		// "in" value.
		new InputJack(this, "kick", "send the value") {
		}.setKickable(true);
		output = new OutputDoubleJack(this, "out");
	}

	@Override
	public void kick() {
		// Sends the stored value even if it has not changed.
		output.passMessage(new PatchMessageDouble(input.getValue()));
	}
}
