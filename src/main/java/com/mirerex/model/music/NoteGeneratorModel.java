package com.mirerex.model.music;

import com.softsynth.jsyn.EqualTemperedTuning;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.OutputDoubleJack;
import com.mirerex.plugin.PatchMessageDouble;

/**
 * Sends notes played on keys: the MIDI pitch on "pitch" and the frequency in Hz on "on" when a key
 * goes down, and the pitch on "off" when it goes up.
 */
public class NoteGeneratorModel extends MirerexModule
{
	private OutputDoubleJack pitchOutput = new OutputDoubleJack( this, "pitch" );
	private OutputDoubleJack onOutput = new OutputDoubleJack( this, NAME_ON );
	private OutputDoubleJack offOutput = new OutputDoubleJack( this, NAME_OFF );

	public NoteGeneratorModel()
	{
		super( "Send notes played on keys." );
	}

	/**
	 * Sends the pitch first, so receivers of "pitch" have it before "on" arrives.
	 */
	public void keyDown( int pitch )
	{
		pitchOutput.passMessage( new PatchMessageDouble( pitch ) );
		// Equal-tempered MIDI frequency. Pitch 69 gives 440 Hz.
		onOutput.passMessage( new PatchMessageDouble( EqualTemperedTuning.getMIDIFrequency( pitch ) ) );
	}

	public void keyUp( int pitch )
	{
		// "off" carries the pitch, not the frequency.
		offOutput.passMessage( new PatchMessageDouble( pitch ) );
	}
}
