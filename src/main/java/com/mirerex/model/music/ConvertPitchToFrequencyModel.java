/*
 * Converts a MIDI pitch that arrives on "in" into a frequency in Hz using JSyn's equal-tempered
 * tuning, then sends the frequency as a double message on "out".
 */
package com.mirerex.model.music;

import com.softsynth.jsyn.EqualTemperedTuning;
import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.OutputDoubleJack;
import com.mirerex.plugin.PatchMessageDouble;
import com.mirerex.plugin.MirerexModule;

public class ConvertPitchToFrequencyModel extends MirerexModule
{
	private InputDoubleJack input = new InputDoubleJack( this, "in" );
	private OutputDoubleJack output;
	public ConvertPitchToFrequencyModel()
	{
		super( "Convert MIDI Pitch to frequency in Hz" );
		// Because the input is kickable, every message calls kick, and kick reads the value
		// InputDoubleJack has just stored.
		input.setKickable( true );
		output = new OutputDoubleJack( this, "out" );
	}
	@Override
	public void kick()
	{
		double pitch =  input.getValue();
		double frequency = EqualTemperedTuning.getMIDIFrequency( pitch );
		PatchMessageDouble msg = new PatchMessageDouble( frequency );
		output.passMessage( msg );
	}
}
