package com.mirerex.model.core;

import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.OutputDoubleJack;
import com.mirerex.plugin.PatchMessageDouble;

/**
 * When A gets a message, passes A on "A>B" if A is above B, else on "A<=B".
 */
public class CompareModule extends MirerexModule {
	/**
	 * Only A is kickable, so a message on B just stores its value and a message on A runs kick.
	 */
	private InputDoubleJack inputA = new InputDoubleJack(this, "A");
	private InputDoubleJack inputB = new InputDoubleJack(this, "B");
	private OutputDoubleJack greater = new OutputDoubleJack(this, "A>B");
	private OutputDoubleJack notGreater = new OutputDoubleJack(this, "A<=B");

	public CompareModule() {
		super("Compare A with B.");
		inputA.setKickable(true);
	}

	@Override
	public void kick() {
		double a = inputA.getValue();
		// Equal values, and any comparison with NaN, go to "A<=B".
		outputSingleActive(new PatchMessageDouble(a), (a > inputB.getValue()) ? greater : notGreater);
	}
}
