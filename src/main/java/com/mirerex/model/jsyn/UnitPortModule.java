/*
 * Builds a PassThrough unit, adds it to the synthesizer taken from JSynBundle and registers it
 * with setup, so the inherited UnitGenModule code treats it as this module's sound.
 */
package com.mirerex.model.jsyn;

import com.jsyn.Synthesizer;
import com.jsyn.unitgen.PassThrough;

/**
 * JSyn tie point for a UnitPort.
 */
public class UnitPortModule extends UnitGenModule {

	protected PassThrough tiePoint;

	public UnitPortModule() {
		init();
	}

	public UnitPortModule(String help) {
		super(help);
		init();
	}

	private void init() {
		Synthesizer synth = JSynBundle.getSynthesizer();
		synth.add(this.tiePoint = new PassThrough());
		setup(tiePoint);
	}

	@Override
	public String getExportName() {
		return getName() + "PassThrough";
	}
}
