/*
 * A Swing toolbar whose Rewind, Start and Pause buttons and tempo field each forward to the
 * BeatClock passed to the constructor. It keeps no state of its own, so what the clock does on
 * repeated presses, such as Start while already running, is up to the clock.
 */
package com.mirerex.model.music;

import com.softsynth.tools.view.JTextFieldDouble;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class MusicToolBar extends JToolBar
{
	private JButton startButton;
	private BeatClock beatClock;
	private JButton pauseButton;
	private JButton rewindButton;

	public MusicToolBar( BeatClock beatClock )
	{
		super();
		this.beatClock = beatClock;
		setupGUI();
	}

	private void setupGUI()
	{
		FlowLayout layout;
		setLayout( layout = new FlowLayout() ); 
		layout.setHgap( 4 );
		
		add( new JLabel( "Music:" ) );
		rewindButton = new JButton( "Rewind" );
		rewindButton.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				beatClock.rewind();
			}
		} );
		add( rewindButton );

		startButton = new JButton( "Start" );
		startButton.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				beatClock.start();
			}
		} );
		add( startButton );
		pauseButton = new JButton( "Pause" );
		pauseButton.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				beatClock.pause();
			}
		} );
		add( pauseButton );

		// The field starts at 120, the clock's own starting tempo, but it is never read back from
		// the clock.
		final JTextFieldDouble tempoField = new JTextFieldDouble( 120.0, 6 );
		// The tempo is applied only when the field fires its action, usually on Enter.
		tempoField.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent event )
			{
				try
				{
					double tempo = tempoField.getValue();
					beatClock.setTempo( tempo );
				}
				catch( NumberFormatException e )
				{
					// When the text can't be parsed, the tempo stays unchanged and "Error!" is
					// selected so that the next typing replaces it.
					tempoField.setText( "Error!" );
					tempoField.selectAll();
				}
			}
		} );
		add( tempoField );
		// validate lays out the components just added.
		validate();
	}
}
