/*
 * Sends a double message on its "out" jack each time its BeatTimer fires, carrying the integer the
 * timer hands to the task. The constructor registers the timer with the shared BeatClock, so
 * messages flow only while that clock is running. The divisor lives in the timer itself, and it is
 * saved and loaded as the "value" attribute of a "match" element.
 */
package com.mirerex.model.music;

import com.mirerex.model.MirerexLoader;
import com.mirerex.model.MirerexSaver;
import com.mirerex.model.XMLDOMLoader;
import com.mirerex.plugin.OutputDoubleJack;
import com.mirerex.plugin.PatchMessageDouble;
import com.mirerex.plugin.MirerexModule;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

public class BeatClockModule extends MirerexModule
{
	private final static String TAG_DIV = "match";
	private final static String ATTRIBUTE_VALUE = "value";
	private OutputDoubleJack output = new OutputDoubleJack( this, "out" );
	private BeatTimer beatTimer;
	private ChangeListener divisorListener;

	public BeatClockModule()
	{
		super( "Send message on divisions of a beat." );
		beatTimer = new BeatTimer();
		BeatTimerTask task = new BeatTimerTask()
		{
			@Override
			public void execute( int i )
			{
				PatchMessageDouble msg = new PatchMessageDouble( i );
				output.passMessage( msg );
			}
		};
		// The task is attached before the timer reaches the clock, because scheduleTimer aligns
		// the timer's counter to the clock's current tick and, if the clock is running, schedules
		// its next tick at once.
		beatTimer.scheduleTask( task, getDivisor() );
		BeatClock.getInstance().scheduleTimer( beatTimer );
	}

	public void setDivisor( int divisor )
	{
		beatTimer.setDivisor( divisor );
		// The listener is told only after the timer holds the new divisor, so a view that reads
		// getDivisor sees the new value.
		if( divisorListener != null )
			divisorListener.stateChanged( new ChangeEvent( this ) );
	}

	/**
	 * @param listener told when the divisor is set, so a view can show it
	 */
	public void setDivisorListener( ChangeListener listener )
	{
		divisorListener = listener;
	}

	public int getDivisor()
	{
		return beatTimer.getDivisor();
	}

	@Override
	public void saveContents( MirerexSaver saver, boolean isTemplate ) throws ParserConfigurationException
	{
		saver.beginElement( TAG_DIV );
		saver.addAttribute( ATTRIBUTE_VALUE, getDivisor() );
		saver.endElement();
	}

	@Override
	public void loadContents( MirerexLoader loader, Element moduleElement ) throws ParserConfigurationException
	{
		Element divisorElement = XMLDOMLoader.getChildByTagName( moduleElement, TAG_DIV );
		// If there is no "match" element, the divisor stays as the constructor left it.
		if( divisorElement!=null )
		{
			int div = XMLDOMLoader.parseIntegerAttribute( divisorElement, ATTRIBUTE_VALUE, getDivisor() );
			// Going through setDivisor also updates any view listening for divisor changes.
			setDivisor( div );
		}
	}
}
