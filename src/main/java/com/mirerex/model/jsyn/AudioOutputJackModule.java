/*
 * Carries a signal from inside a patch out to its parent. An inner input jack writes
 * tiePoint.input. Once the module is added to a patch, an output jack named after this module is
 * created on the parent and reads tiePoint.output. kick also forwards the last message received
 * inside to that parent jack.
 */
package com.mirerex.model.jsyn;

import com.softsynth.util.IndentingWriter;
import com.mirerex.model.MirerexExporter;
import com.mirerex.model.core.PatchModule;
import com.mirerex.plugin.PatchMessage;

public class AudioOutputJackModule extends UnitPortModule {
	OutputAudioJack output;

	private InputAudioJack input = new InputAudioJack(this, "input",
			"send to parent");

	public AudioOutputJackModule() {
		input.setUnitInputPort(tiePoint.input);
	}

	public void setName(String name) {
		super.setName(name);
		if (output != null) {
			output.setName(name);
		}
	}

	public void removedFromPatch() {
		// The parent output jack is created per patch in addedToPatch, so it is removed here
		// before the superclass detaches the module.
		getParent().removeJack(output);
		super.removedFromPatch();
	}

	public void addedToPatch(PatchModule parent) {
		super.addedToPatch(parent);
		output = new OutputAudioJack(parent, getName(), "output from patch");
		output.setSynthPort(tiePoint.output);
	}

	public void kick() {
		// This forwards the most recent message reaching the inner input, so non-audio values also
		// cross the patch boundary.
		PatchMessage msg = input.getLastMessage();
		output.passMessage(msg);
	}

	public void exportJavaSource(MirerexExporter exporter, int phase) {
		super.exportJavaSource(exporter, phase);

		IndentingWriter writer = exporter.getWriter();
		// Only phases 1 and 3 produce code here: a public output-port field and its binding to the
		// unit's output.
		switch (phase) {
		case 1:
			writer.println("public UnitOutputPort " + output.getName() + ";");
			break;

		case 3:
			writer.println("addPort( " + output.getName() + " = "
					+ getExportName() + ".output, \"" + output.getName() + "\");");
			break;
		}
	}
}
