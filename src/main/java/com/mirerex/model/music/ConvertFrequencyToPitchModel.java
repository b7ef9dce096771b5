/*
 * Converts a frequency in Hz that arrives on "in" into a MIDI pitch using JSyn's equal-tempered
 * tuning, then sends the pitch as a double message on "out".
 */
package com.mirerex.model.music;

import com.softsynth.jsyn.EqualTemperedTuning;
import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.OutputDoubleJack;
import com.mirerex.plugin.PatchMessageDouble;
import com.mirerex.plugin.MirerexModule;

public class ConvertFrequencyToPitchModel extends MirerexModule
{
	private InputDoubleJack input = new InputDoubleJack( this, "in" );
	private OutputDoubleJack output;
	public ConvertFrequencyToPitchModel()
	{
		super( "Convert frequency in Hz to MIDI Pitch" );
		// Because the input is kickable, every incoming message calls kick after InputDoubleJack
		// has stored its value.
		input.setKickable( true );
		output = new OutputDoubleJack( this, "out" );
	}
	@Override
	public void kick()
	{
		double frequency =  input.getValue();
		double pitch = EqualTemperedTuning.getMIDIPitch( frequency );
		PatchMessageDouble msg = new PatchMessageDouble( pitch );
		output.passMessage( msg );
	}
}
