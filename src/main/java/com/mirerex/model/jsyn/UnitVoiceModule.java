/*
 * Groups child modules into a voice that is played as one: the "on" and "off" action jacks turn
 * triggers into noteOn and noteOff calls, which are passed on to every child module. Frequency and
 * amplitude come from jacks named "frequency" and "amplitude" when they exist, and otherwise
 * default to 440 and 1.0. For Java export, phase 0 picks a unique inner class name that the
 * declaration, inner class and construction phases then use, so phase 0 has to run first.
 */
package com.mirerex.model.jsyn;

import com.softsynth.util.IndentingWriter;
import com.mirerex.model.MirerexExporter;
import com.mirerex.model.core.PatchModule;
import com.mirerex.plugin.InputActionJack;
import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.PatchMessage;
import com.mirerex.plugin.PatchMessageDouble;
import com.mirerex.plugin.MirerexModule;

/**
 * Play a UnitGenerator in realtime.
 */
public class UnitVoiceModule extends PatchModule {

	public static final String NAME_FREQUENCY = "frequency";
	public static final String NAME_AMPLITUDE = "amplitude";
	public static final String NAME_OUTPUT = "output";

	/**
	 * Stays null until export phase 0 has run createUniqueClassName.
	 */
	private String exportedClassName;

	public UnitVoiceModule() {
		new InputActionJack(this, "on",
				"note on using message value or \"frequency\" jack value as frequency") {
			@Override
			public void execute(PatchMessage msg) {
				double frequency;
				// A double message gives the frequency directly; any other message falls back to
				// the "frequency" jack. The amplitude always comes from the jack or its default.
				if (msg instanceof PatchMessageDouble) {
					frequency = ((PatchMessageDouble) msg).getValue();
				} else
					frequency = getFrequency();
				double amplitude = getAmplitude();
				noteOn(frequency, amplitude);
			}

			@Override
			public void execute() {
				double frequency = getFrequency();
				double amplitude = getAmplitude();
				noteOn(frequency, amplitude);
			}
		};
		new InputActionJack(this, "off", "turn note off") {
			@Override
			public void execute() {
				noteOff();
			}
		};

	}

	private double getFrequency() {
		double frequency = 440.0;
		// The jack is looked up by name on every call and cast to InputDoubleJack; if no such jack
		// exists, the frequency stays at 440.
		InputDoubleJack freqJack = (InputDoubleJack) getJackByName(NAME_FREQUENCY);
		if (freqJack != null) {
			frequency = freqJack.getValue();
		}
		return frequency;
	}

	private double getAmplitude() {
		double amplitude = 1.0;
		InputDoubleJack ampJack = (InputDoubleJack) getJackByName(NAME_AMPLITUDE);
		if (ampJack != null) {
			amplitude = ampJack.getValue();
		}
		return amplitude;
	}

	@Override
	public void noteOn(double frequency, double amplitude) {
		// Every child gets the same frequency and amplitude, in the order getModules returns them.
		for (MirerexModule module : getModules()) {
			module.noteOn(frequency, amplitude);
		}
	}

	@Override
	public void noteOff() {
		for (MirerexModule module : getModules()) {
			module.noteOff();
		}
	}

	/**
	 * @return Name of the exported model class
	 */
	@Override
	public String getExportedClassName() {
		return this.exportedClassName;
	}

	private void createUniqueClassName(MirerexExporter exporter) {

		// Needs a non-empty name; for example, the name "voice" becomes "InnerVoice" before the
		// exporter makes it unique.
		String original = "Inner" + Character.toUpperCase(getName().charAt(0))
				+ getName().substring(1);
		this.exportedClassName = exporter.makeClassNameUnique(original);
	}

	@Override
	public boolean isExportable() {
		return true;
	}

	@Override
	public void exportJavaSource(MirerexExporter exporter, int phase) {
		super.exportJavaSource(exporter, phase);
		IndentingWriter writer = exporter.getWriter();
		switch (phase) {
		case 0: // pick a unique class name
			createUniqueClassName(exporter);
			break;
		case 1: // declaration
			writer.println(getExportedClassName() + " " + getExportName() + ";");
			break;
		case 2: // inner class
			// The exporter writes this patch as an inner class under the name chosen in phase 0.
			exporter.export(this);
			break;
		case 3: // construction
			writer.println("add( " + getExportName() + " = new "
					+ getExportedClassName() + "() );");
			break;
		case 7: // note on
			// The generated voice is called with variables named frequency, amplitude and
			// timeStamp, which the surrounding generated method has to provide.
			writer.println(getExportName() + ".noteOn( frequency, amplitude, timeStamp );");
			break;
		case 8: // note off
			writer.println(getExportName() + ".noteOff( timeStamp );");
			break;
		}
	}
}
