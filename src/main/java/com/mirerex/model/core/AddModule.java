/*
 * Module with inputs A and B and output out; only A is marked kickable, and kick sends the sum of
 * both inputs' current values, for example A 2.0 and B 3.5 give 5.5.
 */
package com.mirerex.model.core;

import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.OutputDoubleJack;
import com.mirerex.plugin.PatchMessageDouble;

/**
 * Sends A + B when A gets a message.
 */
public class AddModule extends MirerexModule {
	private InputDoubleJack inputA = new InputDoubleJack(this, "A");
	private InputDoubleJack inputB = new InputDoubleJack(this, "B");
	private OutputDoubleJack output = new OutputDoubleJack(this, "out");

	public AddModule() {
		super("Add A and B.");
		inputA.setKickable(true);
	}

	@Override
	public void kick() {
		output.passMessage(new PatchMessageDouble(inputA.getValue() + inputB.getValue()));
	}
}
