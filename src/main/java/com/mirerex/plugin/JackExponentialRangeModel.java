package com.mirerex.plugin;

/**
 * Slider model that spans the range of an InputDoubleJack exponentially, so small values get more
 * of the slider. Works when min is 0.
 */
public class JackExponentialRangeModel extends JackBoundedRangeModel
{
	/** Ratio of the slope at the top of the slider to the slope at the bottom. */
	private static final double SPAN = 1000.0;

	public JackExponentialRangeModel( InputDoubleJack jack )
	{
		super( jack );
	}

	@Override
	protected double fractionToValue( double fraction )
	{
		// Maps 0 to min and 1 to max. The midpoint gives (sqrt(1000) - 1) / 999, about 0.031, so
		// half the slider covers about 3% of the range.
		return super.fractionToValue( (Math.pow( SPAN, fraction ) - 1.0) / (SPAN - 1.0) );
	}

	@Override
	protected double valueToFraction( double value )
	{
		// Inverse of fractionToValue. A value more than 1/999 of the range below min makes the log
		// argument negative, and the result is NaN.
		return Math.log( 1.0 + super.valueToFraction( value ) * (SPAN - 1.0) ) / Math.log( SPAN );
	}
}
