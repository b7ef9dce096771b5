package com.mirerex.plugin;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Slider model over the range of an InputDoubleJack, linear from min to max. Moving it passes the
 * value to the jack as a message; it follows changes of the jack.
 */
public class JackBoundedRangeModel extends DefaultBoundedRangeModel implements ChangeListener
{
	protected static final int RESOLUTION = 1000;
	protected InputDoubleJack jack;

	public JackBoundedRangeModel( InputDoubleJack jack )
	{
		super( 0, 0, 0, RESOLUTION );
		this.jack = jack;
		// Registered before the first sync so later changes of the jack also move the slider.
		jack.addChangeListener( this );
		// Places the slider at the jack's current value, e.g. min -10, max 50, value 42 gives
		// round(0.8667 * 1000) = 867.
		stateChanged( null );
	}

	/**
	 * @param fraction position on the slider from 0.0 to 1.0
	 * @return value of the jack at that position
	 */
	protected double fractionToValue( double fraction )
	{
		return jack.getMin() + fraction * (jack.getMax() - jack.getMin());
	}

	protected double valueToFraction( double value )
	{
		return (value - jack.getMin()) / (jack.getMax() - jack.getMin());
	}

	@Override
	public void setValue( int n )
	{
		super.setValue( n );
		// Slider position 500 of 1000 sends min + 0.5 * (max - min), 20.0 for a range of -10 to
		// 50.
		jack.passMessage( new PatchMessageDouble( fractionToValue( getValue() / (double) RESOLUTION ) ) );
	}

	@Override
	public void stateChanged( ChangeEvent e )
	{
		// This calls super.setValue, not this.setValue, so following the jack never sends a
		// message back to it. If max equals min the fraction is NaN, and Math.round turns that
		// into 0.
		super.setValue( (int) Math.round( valueToFraction( jack.getValue() ) * RESOLUTION ) );
	}
}
