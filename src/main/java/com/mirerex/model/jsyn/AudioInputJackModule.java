/*
 * Carries a signal from outside a patch to the modules inside it. Inside, the module has an output
 * jack fed from tiePoint.output. When the module is added to a patch, it creates an input jack on
 * the parent, named after this module and writing tiePoint.input. Messages passed to that parent
 * jack are forwarded to the inner output jack. Removal, export, noteOn and getJacksToEdit read the
 * input field without a null check, so they depend on addedToPatch having run first.
 */
package com.mirerex.model.jsyn;

import com.jsyn.ports.UnitInputPort;
import com.softsynth.util.IndentingWriter;
import com.mirerex.model.MirerexExporter;
import com.mirerex.model.core.PatchModule;
import com.mirerex.plugin.CopyConnectionHandler;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.PatchMessage;

public class AudioInputJackModule extends UnitPortModule {
	private OutputAudioJack output = new OutputAudioJack(this, "output", "signal from parent");
	InputAudioJack input;

	public AudioInputJackModule() {
		output.setSynthPort(tiePoint.output);
	}

	public void setName(String name) {
		super.setName(name);
		// Before the module joins a patch there is no parent jack, so only the module's own name
		// changes.
		if (input != null) {
			input.setName(name);
		}
	}

	public void removedFromPatch() {
		// The parent jack was created in addedToPatch, so it is removed from the parent before the
		// superclass detaches this module.
		getParent().removeJack(input);
		super.removedFromPatch();
	}

	public void addedToPatch(PatchModule parent) {
		super.addedToPatch(parent);
		input = new InputAudioJack(parent, getName(), "input to patch") {
			public void passMessage(PatchMessage msg) {
				// Forward the message to the inner output jack.
				output.passMessage(msg);
				// Also set unit port for stand alone.
				super.passMessage(msg);
			}
		};
		input.setUnitInputPort(tiePoint.input);
		output.setConnectionHandler(new CopyConnectionHandler(input));
	}

	public void exportJavaSource(MirerexExporter exporter, int phase) {
		super.exportJavaSource(exporter, phase);

		IndentingWriter writer = exporter.getWriter();
		// Phase 1 declares a public port field, phase 3 binds it to the unit's input, and phase 5
		// writes its setup with minimum, value and maximum. Phase 7 writes a set call only when
		// the name is frequency or amplitude. For example, a module named "Amplitude" lowercases
		// to "amplitude" and emits "this.amplitude.set( amplitude, timeStamp );".
		switch (phase) {
		case 1:
			writer
					.println("public UnitInputPort " + input.getName() + ";");
			break;

		case 3:
			writer.println("addPort( " + input.getName() + " = "
					+ getExportName() + ".input, \"" + input.getName() + "\");");
			break;

		case 5:
			UnitInputPort inPort = input.getUnitInputPort();
			writer.println(input.getName()
					+ ".setup("
					+ inPort.getMinimum()
					+ ", "
					+ inPort.getValue()
					+ ", "
					+ inPort.getMaximum()
					+ ");");
			break;

		case 7:
			if( "frequency".equals( getName().toLowerCase() ) ) {
				writer
						.println("this.frequency.set( frequency, timeStamp );");
			} else if( "amplitude".equals( getName().toLowerCase() ) ) {
				writer
						.println("this.amplitude.set( amplitude, timeStamp );");
			}
			break;
		}
	}

	public void noteOn(double frequency, double amplitude)
	{
		// The note value is chosen by this module's name, compared case-insensitively. Any other
		// name leaves the input unchanged.
		if( "frequency".equals( getName().toLowerCase() ) ) {
			input.setValue( frequency );
		} else if( "amplitude".equals( getName().toLowerCase() ) ) {
			input.setValue( amplitude );
		}
	}

	public Jack[] getJacksToEdit() {
		Jack[] jacksToEdit = { input };
		return jacksToEdit;
	}

}
