/*
 * Pairs a PitchKeyModule with a pitch spinner and a key that plays that pitch. The spinner and the
 * module's pitch listener keep each other in step.
 */
package com.mirerex.model.music;

import com.mirerex.gui.patch.ModuleView;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A PitchKeyModule with a view that sets its pitch and plays its key.
 */
public class PitchKeyModulePresenter extends ModulePresenter
{
	public PitchKeyModulePresenter()
	{
		super( new PitchKeyModule() );
		final PitchKeyModule module = (PitchKeyModule) getModule();
		// Limits pitch to MIDI's range, 0 to 127.
		final JSpinner pitchSpinner = new JSpinner( new SpinnerNumberModel( module.getPitch(), 0, 127, 1 ) );
		pitchSpinner.addChangeListener( e -> module.setPitch( (Integer) pitchSpinner.getValue() ) );
		module.setPitchListener( e -> pitchSpinner.setValue( module.getPitch() ) );
		// Passing getPitch reads the pitch when the key is pressed, so a changed pitch plays
		// without rebuilding the key; the release sends the same pitch as the press.
		JButton key = KeyboardModuleView.makeKey( module, module::getPitch );
		key.setText( "Key" );
		ModuleView view = new ModuleView( this );
		view.add( pitchSpinner, BorderLayout.CENTER );
		view.add( key, BorderLayout.EAST );
		setView( view );
	}
}
