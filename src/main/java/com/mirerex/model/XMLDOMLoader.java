package com.mirerex.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helpers for reading attributes and child elements of a DOM tree.
 */
public class XMLDOMLoader
{
	public static double parseDoubleAttribute( Element element, String name )
	{
		// A missing or non-numeric attribute makes this throw NumberFormatException.
		return Double.parseDouble( element.getAttribute( name ) );
	}

	public static int parseIntegerAttribute( Element element, String name )
	{
		return Integer.parseInt( element.getAttribute( name ) );
	}

	/**
	 * @return the attribute's value, or defaultValue when the element has no such attribute
	 */
	public static int parseIntegerAttribute( Element element, String name, int defaultValue )
	{
		return element.hasAttribute( name ) ? parseIntegerAttribute( element, name ) : defaultValue;
	}

	public static boolean parseBooleanAttribute( Element element, String name, boolean defaultValue )
	{
		// Any text other than true, ignoring case, reads as false.
		return element.hasAttribute( name ) ? Boolean.parseBoolean( element.getAttribute( name ) ) : defaultValue;
	}

	/**
	 * @return the first direct child with that tag, or null
	 */
	public static Element getChildByTagName( Element element, String tagName )
	{
		List<Element> children = getChildrenByTagName( element, tagName );
		return children.isEmpty() ? null : children.get( 0 );
	}

	/**
	 * @return the direct children with that tag, in document order
	 */
	public static List<Element> getChildrenByTagName( Element element, String tagName )
	{
		List<Element> children = new ArrayList<Element>();
		for( Node node = element.getFirstChild(); node != null; node = node.getNextSibling() )
		{
			// Looks only at direct children, unlike getElementsByTagName, which searches the whole
			// subtree.
			if( node instanceof Element && tagName.equals( node.getNodeName() ) )
			{
				children.add( (Element) node );
			}
		}
		return children;
	}
}
