/*
 * Builds a DOM document through a cursor, current: beginElement moves it into a new child,
 * endElement back to the parent, and addAttribute writes onto the element under it. save wraps the
 * patch's output in a root element and writes the document, indented, to the file. Each begin
 * needs a matching end so later elements land in the right place.
 */
package com.mirerex.model;

import com.mirerex.model.core.PatchModule;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds an XML document of a patch, one element at a time, and writes it to a file.
 */
public class MirerexSaver
{
	public static final String TAG_ROOT = "mirerex";
	private Document document;
	/**
	 * Starts at the document itself, so attributes need an open element first.
	 */
	private Node current;

	public MirerexSaver() throws ParserConfigurationException
	{
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// One saver holds one document, so use a new saver for each save.
		current = document;
	}

	/**
	 * Write the patch's modules and connections to the file.
	 */
	public void save( PatchModule patch, File file ) throws ParserConfigurationException, TransformerException
	{
		beginElement( TAG_ROOT );
		patch.saveContents( this, true );
		endElement();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty( OutputKeys.INDENT, "yes" );
		transformer.transform( new DOMSource( document ), new StreamResult( file ) );
	}

	public void beginElement( String name )
	{
		current = current.appendChild( document.createElement( name ) );
	}

	public void endElement()
	{
		current = current.getParentNode();
	}

	public void addAttribute( String name, String value )
	{
		((Element) current).setAttribute( name, value );
	}

	public void addAttribute( String name, int value )
	{
		// Written as text: 2 gives "2", 0.5 gives "0.5", true gives "true", which XMLDOMLoader's
		// parse methods read back.
		addAttribute( name, "" + value );
	}

	public void addAttribute( String name, double value )
	{
		addAttribute( name, "" + value );
	}

	public void addAttribute( String name, boolean value )
	{
		addAttribute( name, "" + value );
	}
}
