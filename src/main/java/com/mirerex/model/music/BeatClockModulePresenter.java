/*
 * Pairs a BeatClockModule with a spinner that sets how many divisions a beat has. The spinner and
 * the module keep each other in step.
 */
package com.mirerex.model.music;

import com.mirerex.gui.patch.ModuleView;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BorderLayout;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A BeatClockModule with a view that sets its divisor.
 */
public class BeatClockModulePresenter extends ModulePresenter
{
	public BeatClockModulePresenter()
	{
		super( new BeatClockModule() );
		final BeatClockModule module = (BeatClockModule) getModule();
		// Divisors run from 1 to 48 and start at the module's current value.
		final JSpinner divisorSpinner = new JSpinner( new SpinnerNumberModel( module.getDivisor(), 1, 48, 1 ) );
		divisorSpinner.setToolTipText( "divisions of a beat" );
		// Spinner changes go to the module; the module's divisor listener below pushes changes
		// made elsewhere back to the spinner.
		divisorSpinner.addChangeListener( e -> module.setDivisor( (Integer) divisorSpinner.getValue() ) );
		module.setDivisorListener( e -> divisorSpinner.setValue( module.getDivisor() ) );
		ModuleView view = new ModuleView( this );
		view.add( divisorSpinner, BorderLayout.CENTER );
		setView( view );
	}
}
