/*
 * Holds the latest double received on an input, along with a min and max that its editor and
 * bounded range model use. value, min and max are saved as attributes of a "jack" element and read
 * back in loadContents. setValue notifies change listeners, setMin and setMax don't, and value is
 * not clamped to the range.
 */
package com.mirerex.plugin;

import com.mirerex.gui.patch.InputDoubleJackEditor;
import com.mirerex.model.MirerexSaver;
import com.mirerex.model.XMLDOMLoader;

import javax.swing.BoundedRangeModel;

import org.w3c.dom.Element;

/**
 * Input jack that stores a double value.
 *
 */
public class InputDoubleJack extends InputJack
{
	/**
	 * These are per-instance fields; the range defaults to 0 to 100 and the value starts at the
	 * minimum.
	 */
	private double DEFAULT_MIN = 0.0;
	private double min = DEFAULT_MIN;
	private double DEFAULT_MAX = 100.0;
	private double max = DEFAULT_MAX;
	private double value = DEFAULT_MIN;
	private BoundedRangeModel boundedRangeModel;

	@Override
	public void loadContents( Element jackElement )
	{
		setMin( XMLDOMLoader.parseDoubleAttribute( jackElement, "min" ) );
		setMax( XMLDOMLoader.parseDoubleAttribute( jackElement, "max" ) );
		// Value is set last, so listeners fire once min and max have been loaded.
		setValue( XMLDOMLoader.parseDoubleAttribute( jackElement, "value" ) );
	}

	@Override
	public void save( MirerexSaver mirerexSaver )
	{
		mirerexSaver.beginElement( "jack" );
		// Concatenation writes the Java default text form, for example "100.0" for the default
		// max.
		mirerexSaver.addAttribute( "name", "" + name );
		mirerexSaver.addAttribute( "min", "" + min );
		mirerexSaver.addAttribute( "max", "" + max );
		mirerexSaver.addAttribute( "value", "" + value );
		mirerexSaver.endElement();
	}

	public InputDoubleJack( MirerexModule module, String name )
	{
		this( module, name, "" );
	}

	public InputDoubleJack( MirerexModule module, String name, String help )
	{
		super( module, name, help );
	}

	/**
	 *	Store the value of a double message, then handle it like any input.
	 */
	@Override
	public void passMessage( PatchMessage msg )
	{
		// Other message types keep the previous value but still reach super, which records them
		// and may kick the module.
		if( msg instanceof PatchMessageDouble ) {
			setValue( ((PatchMessageDouble)msg).getValue() );
		}
		// The value is stored before super runs, so a kicked module reads the new value.
		super.passMessage( msg );
	}

	@Override
	public boolean willAccept( Jack other )
	{
		// Only output jacks may connect: besides the base rules of no duplicate and opposite
		// direction, a link that detectRecursion finds would close a synchronous loop through
		// kickable modules is refused.
		if (other instanceof OutputJack) {
			OutputJack otherOutputJack = (OutputJack)other;
			
			if( super.willAccept( otherOutputJack ) && !detectRecursion( otherOutputJack ) )
				return true;
			else
				return false;
		}
		else
			return false;
	}


	public double getValue()
	{
		return value;
	}

	public void setValue( double newValue )
	{
		this.value = newValue;
		fireChangeListeners();
	}

	public double getMin()
	{
		return min;
	}

	public void setMin( double min )
	{
		this.min = min;
	}

	public double getMax()
	{
		return max;
	}

	public void setMax( double max )
	{
		this.max = max;
	}

	public void setBoundedRangeModel( BoundedRangeModel model )
	{
		boundedRangeModel = model;
	}

	public BoundedRangeModel getBoundedRangeModel()
	{
		if( boundedRangeModel == null )
		{
			// Created lazily on first request unless one was set earlier.
			boundedRangeModel = new JackBoundedRangeModel( this );
		}
		return boundedRangeModel;
	}

	
	@Override
	public String getValueText()
	{
		// Shows the stored value instead of the last message's text, for example "0.0" before
		// anything arrives.
		return "" + getValue();
	}

	@Override
	public JackEditor getEditor( ModulePresenter modulePresenter )
	{
		return new InputDoubleJackEditor(this, modulePresenter);
	}
}
