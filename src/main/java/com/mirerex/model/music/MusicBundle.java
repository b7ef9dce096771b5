/*
 * Registers the music modules under their short names and supplies a toolbar that drives the
 * shared BeatClock. getInstance builds the bundle lazily, and the toolbar is built on its first
 * request.
 */
package com.mirerex.model.music;

import com.mirerex.plugin.Bundle;

import javax.swing.JToolBar;

public class MusicBundle extends Bundle
{
	private static Bundle instance = null;
	private MusicToolBar toolbar;
	private BeatClock beatClock;

	public MusicBundle()
	{
		super();
		beatClock = BeatClock.getInstance();
	}

	public static Bundle getInstance()
	{
		if( instance == null )
			instance  = new MusicBundle();
		return instance;
	}


	@Override
	public String getName()
	{
		return "music";
	}


	@Override
	public void addClasses()
	{
		// The keyboard is the only entry given a null name, and it names its view class
		// explicitly.
		addModule( null, "keyboard", NoteGeneratorModel.class, KeyboardModuleView.class );
		addModule( "cpf", ConvertPitchToFrequencyModel.class );
		addModule( "cfp", ConvertFrequencyToPitchModel.class );
		addModule( "pitchKey", PitchKeyModulePresenter.class );
		addModule( "beatClock", BeatClockModulePresenter.class );
	}

	@Override
	public JToolBar getToolbar()
	{
		if( toolbar==null )
		{
			// The toolbar is built once and then reused, so every caller gets the same buttons
			// bound to the same clock.
			toolbar = new MusicToolBar( beatClock );
		}
		return toolbar;
	}


}
