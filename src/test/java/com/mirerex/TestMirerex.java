/*
 * Starts the editor once for the whole class through its main method, with a temporary patch
 * holding a single fader, then drives it through Swing. The tests add modules from the patch
 * view's popup menu, connect jacks with a synthetic mouse release, and save, reopen and export the
 * patch. Static fields keep the editor and its patch file across tests, so later tests see modules
 * that earlier ones added. Checks therefore look at the last added module or compare counts taken
 * within the test.
 */
package com.mirerex;

import static com.mirerex.gui.patch.TestModuleView.find;
import static com.mirerex.gui.patch.TestModuleView.item;

import com.mirerex.gui.patch.JackPartner;
import com.mirerex.model.MirerexEngine;
import com.mirerex.model.MirerexSaver;
import com.mirerex.model.core.CoreBundle;
import com.mirerex.model.core.PatchModule;
import com.mirerex.model.core.PatchModulePresenter;
import com.mirerex.model.jsyn.JSynToolBar;
import com.mirerex.model.music.MusicToolBar;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.ModulePresenter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The editor started as its README command starts it.
 */
public class TestMirerex extends TestCase {
	private static Mirerex editor;
	private static File patchFile;
	private MirerexEngine engine = MirerexEngine.getInstance();

	@Override
	protected void setUp() throws Exception {
		// The editor is static, so it is built only on the first setUp and later tests reuse the
		// same window.
		if (editor == null) {
			PatchModule patch = new PatchModule();
			patch.addModule(CoreBundle.getInstance().createModule("fader", "level"));
			patchFile = File.createTempFile("patch", ".xml");
			patchFile.deleteOnExit();
			new MirerexSaver().save(patch, patchFile);
			// main is given the saved file's path; the first test checks it by the module name
			// level.
			Mirerex.main(new String[] { patchFile.getPath() });
			// Waits for the engine's queued commands before searching for the frame that main
			// opened.
			flush();
			// Picks the Mirerex frame among every frame the JVM has created.
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof Mirerex) {
					editor = (Mirerex) frame;
				}
			}
		}
	}

	private void flush() throws Exception {
		// A non-positive result from drainCommandQueue means the 2000 ms ran out, as TestEngine
		// shows.
		assertTrue(engine.drainCommandQueue(2000) > 0);
		// An empty task on the event thread returns only after the events queued before it have
		// run.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	private PatchModule top() {
		return engine.getTopPatch().getPatchModule();
	}

	/**
	 * Choose bundle, group and module in the popup of the patch view, and wait until it is added.
	 */
	private void addFromPopup(PatchModulePresenter patch, String... path) throws Exception {
		Component menu = null;
		for (JComponent component : find(patch.getView(), JComponent.class)) {
			JPopupMenu popup = component.getComponentPopupMenu();
			// Takes the first popup whose first entry is a submenu, skipping popups that hold only
			// plain items.
			if (menu == null && popup != null && popup.getComponent(0) instanceof JMenu) {
				menu = popup;
			}
		}
		// Walks one menu level per label, and the last item whose text matches becomes the next
		// menu, so path must name each level from the bundle down.
		for (String label : path) {
			Component[] items = (menu instanceof JMenu) ? ((JMenu) menu).getMenuComponents()
					: ((JPopupMenu) menu).getComponents();
			for (Component item : items) {
				if (((AbstractButton) item).getText().equals(label)) {
					menu = item;
				}
			}
		}
		// Clicks on the event thread, then flushes so the add command has run before the caller
		// inspects the patch.
		SwingUtilities.invokeAndWait(((AbstractButton) menu)::doClick);
		flush();
	}

	private MirerexModule added(PatchModule patch) {
		// Treats the last module in the array as the one just added.
		return patch.getModules()[patch.getModules().length - 1];
	}

	private boolean drawsColor(JComponent view, Color color) throws Exception {
		// Paints the view into an offscreen RGB image and scans every pixel for an exact colour
		// match; any other element drawn in that colour makes this true as well.
		BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> view.paint(image.getGraphics()));
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getRGB(x, y) == color.getRGB()) {
					return true;
				}
			}
		}
		return false;
	}

	public void testWindowOpensWithToolbarsAndPatch() throws Exception {
		assertTrue(editor.isShowing());
		assertEquals(1, find(editor, JSynToolBar.class).size());
		assertEquals(1, find(editor, MusicToolBar.class).size());
		assertTrue(SwingUtilities.isDescendingFrom(engine.getTopPatch().getView(), editor));
		// The module saved in setUp's file comes first in the top patch.
		assertEquals("patch named on the command line", "level", top().getModules()[0].getName());
	}

	public void testPopupAddsModulesAlsoInsideVoice() throws Exception {
		addFromPopup(engine.getTopPatch(), "jsyn", "voice");
		// voice is a sub-patch, so its presenter is looked up among the top patch's presenters to
		// reach its own view and popup.
		PatchModule voice = (PatchModule) added(top());
		assertEquals("voice", voice.getType());
		PatchModulePresenter voicePresenter = null;
		for (ModulePresenter presenter : top().getModulePresenters()) {
			if (presenter.getModule() == voice) {
				voicePresenter = (PatchModulePresenter) presenter;
			}
		}
		assertTrue(SwingUtilities.isDescendingFrom(voicePresenter.getView(), engine.getTopPatch().getView()));

		addFromPopup(voicePresenter, "jsyn", "sources", "sineOsc");
		assertEquals("sineOsc", added(voice).getType());
		assertTrue(SwingUtilities.isDescendingFrom(voicePresenter.getView(), engine.getTopPatch().getView()));
	}

	public void testModulesOfOneTypeGetTheirOwnNames() throws Exception {
		addFromPopup(engine.getTopPatch(), "jsyn", "sources", "sineOsc");
		addFromPopup(engine.getTopPatch(), "jsyn", "sources", "sineOsc");
		Set<String> names = new HashSet<String>();
		for (MirerexModule module : top().getModules()) {
			// HashSet.add returns false on a repeated name, which fails the test with that name as
			// the message.
			assertTrue(module.getName(), names.add(module.getName()));
		}
	}

	public void testDragConnectsAndDrawsCord() throws Exception {
		JComponent topView = engine.getTopPatch().getView();
		addFromPopup(engine.getTopPatch(), "jsyn", "sources", "sineOsc");
		Jack output = added(top()).getJackByName("output");
		addFromPopup(engine.getTopPatch(), "jsyn", "filters", "lowPass");
		Jack input = added(top()).getJackByName("input");
		// Lays out the window so the jack partners have real positions before points are
		// converted.
		SwingUtilities.invokeAndWait(editor::validate);
		JackPartner from = output.getPartner();
		JackPartner to = input.getPartner();
		// Converts a point just inside the input's partner into the output partner's coordinates,
		// where the release is dispatched, as if a drag from output to input ended there.
		Point target = SwingUtilities.convertPoint(to, 3, 3, from);
		SwingUtilities.invokeAndWait(() -> from.dispatchEvent(new MouseEvent(from, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, target.x, target.y, 1, false, MouseEvent.BUTTON1)));
		assertEquals(1, output.getConnectedCount());
		assertTrue("cord in the output's signal colour", drawsColor(topView, output.getSignalColor()));

		// Disconnect on the input partner's popup removes the cord, so the colour must no longer
		// appear.
		SwingUtilities.invokeAndWait(item(to.getComponentPopupMenu(), "Disconnect")::doClick);
		assertEquals(0, output.getConnectedCount());
		assertFalse(drawsColor(topView, output.getSignalColor()));
	}

	public void testSaveOpenAndExport() throws Exception {
		addFromPopup(engine.getTopPatch(), "jsyn", "sources", "sineOsc");
		int count = top().getModules().length;
		File file = File.createTempFile("saved", ".xml");
		file.deleteOnExit();
		editor.save(file);
		// Opening setUp's file replaces the current patch, bringing back its single module.
		editor.open(patchFile);
		assertEquals(1, top().getModules().length);
		editor.open(file);
		assertEquals(count, top().getModules().length);
		assertEquals("sineOsc", added(top()).getType());

		// The exported class name follows the file name MyPatch.
		File source = new File(Files.createTempDirectory("export").toFile(), "MyPatch.java");
		source.deleteOnExit();
		editor.exportJava(source);
		String text = new String(Files.readAllBytes(source.toPath()));
		assertTrue(text.contains("public class MyPatch extends Circuit {"));
		assertTrue(text.contains("new com.jsyn.unitgen.SineOscillator()"));
	}
}
