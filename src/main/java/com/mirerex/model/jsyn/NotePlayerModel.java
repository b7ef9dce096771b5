/*
 * Plays notes on its sibling modules. A note on sends noteOn with a frequency and the amplitude
 * jack's value to every other module in the parent patch. A note off sends noteOff to them.
 */
package com.mirerex.model.jsyn;

import com.mirerex.plugin.InputActionJack;
import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.PatchMessage;
import com.mirerex.plugin.PatchMessageDouble;

/**
 * Plays notes on the other modules of its own patch.
 */
public class NotePlayerModel extends MirerexModule {
	private InputDoubleJack frequency = new InputDoubleJack(this, "frequency", "frequency of a note on");
	private InputDoubleJack amplitude = new InputDoubleJack(this, "amplitude", "amplitude of a note on");

	public NotePlayerModel() {
		super("Play notes on the other modules of this patch.");
		// Frequency runs up to 2000 Hz, starting at 440; amplitude runs up to 1.0, starting at
		// 0.5.
		frequency.setMax(2000.0);
		frequency.setValue(440.0);
		amplitude.setMax(1.0);
		amplitude.setValue(0.5);
		new InputActionJack(this, NAME_ON, "note on using message value or \"frequency\" jack value as frequency") {
			@Override
			public void execute(PatchMessage msg) {
				// A double message gives the frequency directly, so 330.0 plays 330 Hz; any other
				// message falls back to the frequency jack.
				playNote((msg instanceof PatchMessageDouble) ? ((PatchMessageDouble) msg).getValue()
						: frequency.getValue());
			}

			@Override
			public void execute() {
				playNote(frequency.getValue());
			}
		};
		new InputActionJack(this, NAME_OFF, "turn note off") {
			@Override
			public void execute() {
				for (MirerexModule module : getParent().getModules()) {
					// Skips itself, so the player is not told its own notes.
					if (module != NotePlayerModel.this) {
						module.noteOff();
					}
				}
			}
		};
	}

	/**
	 * Runs on the parent's module array as it is at this call, so modules added later get only
	 * later notes.
	 */
	private void playNote(double hertz) {
		for (MirerexModule module : getParent().getModules()) {
			if (module != this) {
				module.noteOn(hertz, amplitude.getValue());
			}
		}
	}
}
