/*
 * Round-trips a patch through MirerexSaver and MirerexLoader. The patch holds a named fader with a
 * custom input range and value, a compare module wired to it, and a voice sub-patch with its own
 * inner connection. The test then checks names, types, bundle, jack settings and connections. A
 * second test checks the XMLDOMLoader helpers for attribute defaults and direct-child lookup on a
 * small parsed document.
 */
package com.mirerex.model;

import com.mirerex.model.core.CoreBundle;
import com.mirerex.model.core.PatchModule;
import com.mirerex.model.jsyn.JSynBundle;
import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.ModulePresenter;
import com.mirerex.plugin.PatchMessageDouble;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import junit.framework.TestCase;

/**
 * Patches saved with MirerexSaver open again with MirerexLoader.
 */
public class TestPatchFiles extends TestCase {

	/**
	 * Looks the bundle up by name on the engine, so bundles must be added first, as
	 * testSaveAndOpen does.
	 */
	private static MirerexModule add(PatchModule patch, String bundle, String type, String name) {
		ModulePresenter presenter = MirerexEngine.getInstance().getBundle(bundle).createModule(type, name);
		patch.addModule(presenter);
		return presenter.getModule();
	}

	public void testSaveAndOpen() throws Exception {
		// Registers both bundles on the singleton engine, where the add helper looks them up.
		MirerexEngine.getInstance().addBundle(CoreBundle.getInstance());
		MirerexEngine.getInstance().addBundle(JSynBundle.getInstance());
		PatchModule patch = new PatchModule();
		MirerexModule fader = add(patch, "core", "fader", "level");
		InputDoubleJack in = (InputDoubleJack) fader.getJackByName("in");
		in.setMin(-10.0);
		in.setMax(50.0);
		// Passing a message sets the value; 42 lies inside -10..50.
		in.passMessage(new PatchMessageDouble(42.0));
		MirerexModule compare = add(patch, "core", "compare", null);
		fader.getJackByName("out").connect(compare.getJackByName("A"));
		PatchModule voice = (PatchModule) add(patch, "jsyn", "voice", null);
		MirerexModule frequency = add(voice, "jsyn", "aInput", "frequency");
		MirerexModule osc = add(voice, "jsyn", "sineOsc", null);
		frequency.getJackByName("output").connect(osc.getJackByName("frequency"));
		File file = File.createTempFile("patch", ".xml");
		file.deleteOnExit();
		new MirerexSaver().save(patch, file);

		PatchModule loaded = new PatchModule();
		new MirerexLoader().load(file, loaded);
		MirerexModule[] modules = loaded.getModules();
		// There are three top-level modules; the voice's inner modules belong to the sub-patch.
		assertEquals(3, modules.length);
		assertEquals("level", modules[0].getName());
		assertEquals("fader", modules[0].getType());
		assertSame(CoreBundle.getInstance(), modules[0].getBundle());
		InputDoubleJack loadedIn = (InputDoubleJack) modules[0].getJackByName("in");
		assertEquals(-10.0, loadedIn.getMin());
		assertEquals(50.0, loadedIn.getMax());
		assertEquals(42.0, loadedIn.getValue());
		// assertSame requires the connection to reach the loaded compare module's own jack, not
		// merely an equal one.
		assertSame(modules[1].getJackByName("A"), modules[0].getJackByName("out").getConnected(0));

		MirerexModule[] inner = ((PatchModule) modules[2]).getModules();
		assertEquals("frequency", inner[0].getName());
		// The voice gets a jack named after its inner aInput module, frequency.
		assertNotNull("sub-patch jack made by its contents", modules[2].getJackByName("frequency"));
		assertSame(inner[1].getJackByName("frequency"), inner[0].getJackByName("output").getConnected(0));
	}

	public void testAttributeDefaultsAndDirectChildren() throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream("<m n=\"3\" b=\"true\"><x/><y><x/></y><x/></m>".getBytes()))
				.getDocumentElement();
		assertEquals(3, XMLDOMLoader.parseIntegerAttribute(root, "n", 7));
		// A missing attribute yields the given default, 7.
		assertEquals(7, XMLDOMLoader.parseIntegerAttribute(root, "missing", 7));
		assertTrue(XMLDOMLoader.parseBooleanAttribute(root, "b", false));
		assertTrue(XMLDOMLoader.parseBooleanAttribute(root, "missing", true));
		// The count is two because the x nested in y is not a direct child.
		assertEquals(2, XMLDOMLoader.getChildrenByTagName(root, "x").size());
		assertNull(XMLDOMLoader.getChildByTagName(root, "z"));
	}
}
