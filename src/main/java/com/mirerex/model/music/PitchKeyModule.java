package com.mirerex.model.music;

import com.mirerex.model.MirerexLoader;
import com.mirerex.model.MirerexSaver;
import com.mirerex.model.XMLDOMLoader;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

/**
 * A NoteGeneratorModel with one key, played at the MIDI pitch it holds.
 */
public class PitchKeyModule extends NoteGeneratorModel
{
	/**
	 * XML element that stores the pitch under a "value" attribute.
	 */
	private final static String TAG_PITCH = "pitch";
	private final static String ATTRIBUTE_VALUE = "value";
	/**
	 * Middle C by default.
	 */
	private int pitch = 60;
	private ChangeListener pitchListener;

	public void setPitch( int pitch )
	{
		this.pitch = pitch;
		// Also fires on load, so the view follows the loaded pitch.
		if( pitchListener != null )
			pitchListener.stateChanged( new ChangeEvent( this ) );
	}

	/**
	 * @param listener told when the pitch is set, so a view can show it
	 */
	public void setPitchListener( ChangeListener listener )
	{
		// Only one listener is kept. A second call replaces the first.
		pitchListener = listener;
	}

	public int getPitch()
	{
		return pitch;
	}

	@Override
	public void saveContents( MirerexSaver saver, boolean isTemplate ) throws ParserConfigurationException
	{
		saver.beginElement( TAG_PITCH );
		saver.addAttribute( ATTRIBUTE_VALUE, pitch );
		saver.endElement();
	}

	@Override
	public void loadContents( MirerexLoader loader, Element moduleElement ) throws ParserConfigurationException
	{
		Element pitchElement = XMLDOMLoader.getChildByTagName( moduleElement, TAG_PITCH );
		// With no pitch element the pitch is unchanged. A missing attribute keeps the current
		// pitch.
		if( pitchElement != null )
		{
			setPitch( XMLDOMLoader.parseIntegerAttribute( pitchElement, ATTRIBUTE_VALUE, pitch ) );
		}
	}
}
