package com.mirerex.model.music;

import com.mirerex.gui.patch.ModuleView;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.IntSupplier;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Two octaves of piano keys that play a NoteGeneratorModel.
 */
public class KeyboardModuleView extends ModuleView
{
	/**
	 * MIDI 60 is middle C, so the keys cover pitches 60..83, two octaves.
	 */
	private static final int LOWEST_PITCH = 60;
	private static final int NUM_KEYS = 24;
	/** Black keys within an octave, starting at C. */
	private static final boolean[] BLACK = { false, true, false, true, false, false, true, false, true, false, true, false };

	public KeyboardModuleView( ModulePresenter presenter )
	{
		super( presenter );
		NoteGeneratorModel model = (NoteGeneratorModel) presenter.getModule();
		JPanel keys = new JPanel( new GridLayout( 1, NUM_KEYS ) );
		for( int i = 0; i < NUM_KEYS; i++ )
		{
			final int pitch = LOWEST_PITCH + i;
			JButton key = makeKey( model, () -> pitch );
			// i % 12 equals pitch % 12 only because 60 is a multiple of 12.
			key.setBackground( BLACK[i % 12] ? Color.BLACK : Color.WHITE );
			key.setPreferredSize( new Dimension( 14, 60 ) );
			keys.add( key );
		}
		add( keys, BorderLayout.CENTER );
	}

	/**
	 * @return a key that sends the pitch given by pitch to the model while it is held down
	 */
	static JButton makeKey( final NoteGeneratorModel model, final IntSupplier pitch )
	{
		JButton key = new JButton();
		key.addMouseListener( new MouseAdapter()
		{
			// Holds the pitch sent on press, so keyUp releases that note even if the supplier's
			// pitch changed while the key was held.
			private int pitchDown;

			@Override
			public void mousePressed( MouseEvent e )
			{
				// The supplier is read at press time, so a key can follow a changing pitch.
				pitchDown = pitch.getAsInt();
				model.keyDown( pitchDown );
			}

			@Override
			public void mouseReleased( MouseEvent e )
			{
				model.keyUp( pitchDown );
			}
		} );
		return key;
	}
}
