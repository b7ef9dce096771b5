/*
 * Parses an XML file with DOM and rebuilds a patch from its root in two passes: each module
 * element is made through the bundle it names, added to the patch, loaded and indexed by its id
 * attribute; then each connection element joins one module's output jack to another's input jack
 * by those ids. loadPatch accepts any element that has modules and connections children.
 */
package com.mirerex.model;

import com.mirerex.model.core.PatchModule;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.ModulePresenter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads a patch written by MirerexSaver back into a patch.
 */
public class MirerexLoader
{
	public void load( File file, PatchModule patch ) throws ParserConfigurationException, SAXException, IOException
	{
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( file ).getDocumentElement();
		loadPatch( patch, root );
	}

	/**
	 * Make the modules saved in element, add them to the patch and connect them.
	 */
	public void loadPatch( PatchModule patch, Element element ) throws ParserConfigurationException
	{
		// Ids are local to this element, so connections reach only modules loaded here.
		Map<String, MirerexModule> modulesById = new HashMap<String, MirerexModule>();
		for( Element moduleElement : XMLDOMLoader.getChildrenByTagName(
				XMLDOMLoader.getChildByTagName( element, PatchModule.TAG_MODULES ), PatchModule.TAG_MODULE ) )
		{
			MirerexModule module = loadModule( patch, moduleElement );
			modulesById.put( moduleElement.getAttribute( "id" ), module );
		}
		for( Element connection : XMLDOMLoader.getChildrenByTagName(
				XMLDOMLoader.getChildByTagName( element, PatchModule.TAG_CONNECTIONS ), PatchModule.TAG_CONNECTION ) )
		{
			// Connections come after all modules exist; an id missing from the map stops the load
			// with NullPointerException.
			Jack output = modulesById.get( connection.getAttribute( "from" ) ).getJackByName( connection.getAttribute( "output" ) );
			Jack input = modulesById.get( connection.getAttribute( "to" ) ).getJackByName( connection.getAttribute( "input" ) );
			output.connect( input );
		}
	}

	private MirerexModule loadModule( PatchModule patch, Element moduleElement ) throws ParserConfigurationException
	{
		// The bundle is found by its saved name and makes the module with the saved type and name.
		ModulePresenter presenter = MirerexEngine.getInstance().getBundle( moduleElement.getAttribute( "bundle" ) )
				.createModule( moduleElement.getAttribute( "type" ), moduleElement.getAttribute( "name" ) );
		patch.addModule( presenter );
		MirerexModule module = presenter.getModule();
		// Contents come before jacks, because a sub-patch makes some of its jacks as it loads.
		module.loadContents( this, moduleElement );
		for( Element jackElement : XMLDOMLoader.getChildrenByTagName( moduleElement, "jack" ) )
		{
			Jack jack = module.getJackByName( jackElement.getAttribute( "name" ) );
			// Saved jacks the module no longer has are skipped.
			if( jack != null )
			{
				jack.loadContents( jackElement );
			}
		}
		// Runs after contents and jack values are all in place.
		module.onLoad();
		return module;
	}
}
