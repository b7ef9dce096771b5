package com.mirerex.model.music;

import com.mirerex.gui.patch.ModuleView;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A NoteGeneratorModel with one key whose MIDI pitch is set in its view.
 */
public class PitchKeyModulePresenter extends ModulePresenter
{
	public PitchKeyModulePresenter()
	{
		super( new NoteGeneratorModel() );
		final JSpinner pitchSpinner = new JSpinner( new SpinnerNumberModel( 60, 0, 127, 1 ) );
		JButton key = KeyboardModuleView.makeKey( (NoteGeneratorModel) getModule(), () -> (Integer) pitchSpinner.getValue() );
		key.setText( "Key" );
		ModuleView view = new ModuleView( this );
		view.add( pitchSpinner, BorderLayout.CENTER );
		view.add( key, BorderLayout.EAST );
		setView( view );
	}
}
