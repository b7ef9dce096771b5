package com.mirerex.model.jsyn;

import com.jsyn.unitgen.UnitGate;
import com.jsyn.unitgen.UnitGenerator;
import com.softsynth.util.IndentingWriter;
import com.mirerex.model.MirerexExporter;
import com.mirerex.plugin.MirerexModule;

/**
 * Modular JSyn UnitGenerator.
 */
public class UnitGenModule extends MirerexModule {

	protected UnitGenerator ugen;

	public UnitGenModule() {

	}

	public void setup(UnitGenerator sound) {
		this.ugen = sound;
	}

	public UnitGenModule(String help) {
		super(help);
	}

	public UnitGenerator getSound() {
		return ugen;
	}

	@Override
	public boolean isExportable() {
		return true;
	}

	@Override
	public void exportJavaSource(MirerexExporter exporter, int phase) {
		super.exportJavaSource(exporter, phase);
		String className = getExportedClassName();
		IndentingWriter writer = exporter.getWriter();
		switch (phase) {
		case 1: // declaration
			writer.println(className + " " + getExportName() + ";");
			break;
		case 3: // construction
			// Construction and registration with add are written as a single statement.
			writer.println("add( " + getExportName() + " = new " + className
					+ "(" + exportConstructorArguments() + ") );");
			break;
		case 7: // note on
			// Only UnitGate generators get gate on and off calls in the exported note handlers.
			if (getSound() instanceof UnitGate) {
				writer.println(getExportName() + ".input.on( timeStamp );");
			}
			break;
		case 8: // note off
			if (getSound() instanceof UnitGate) {
				writer.println(getExportName() + ".input.off( timeStamp );");
			}
			break;
		}
	}

	/**
	 * @return arguments for constructor of your generator
	 */
	public String exportConstructorArguments ()
	{
		return "";
	}
	
	@Override
	public String getExportedClassName() {
		// Throws NullPointerException if setup has not yet supplied a generator.
		return ugen.getClass().getName();
	}

	String getTagName() {
		return "unit";
	}

	@Override
	public void noteOn(double frequency, double amplitude) {
		super.noteOn(frequency, amplitude);
		// Send noteOn if the gate input is not connected. Otherwise require
		// an event to trigger.
		if (getSound() instanceof UnitGate) {
			UnitGate unitGate = (UnitGate) getSound();
			// Drives the gate directly only when nothing is patched into its input; a connected
			// input must supply the on event itself.
			if (!unitGate.input.isConnected()) {
				unitGate.input.on();
			}
		}
	}

	@Override
	public void noteOff() {
		// Send noteOff if the gate input is not connected. Otherwise require
		// an event to switch to the release portion.
		if (getSound() instanceof UnitGate) {
			UnitGate unitGate = (UnitGate) getSound();
			// Same rule as in noteOn: an unconnected gate is switched to its release here, a
			// connected one waits for an event.
			if (!unitGate.input.isConnected()) {
				unitGate.input.off();
			}
		}
		super.noteOff();
	}

}
