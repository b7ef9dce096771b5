/*
 * Exercises a module view built outside the editor. The popup's Edit..., Rename... and Delete
 * items are tried on a fader connected to an adder. In a real frame, a screen capture checks that
 * the cord is still drawn after the fader's view changes size. The static find and item helpers
 * search a component tree, and the other GUI tests reuse them.
 */
package com.mirerex.gui.patch;

import com.mirerex.model.core.CoreBundle;
import com.mirerex.model.core.PatchModule;
import com.mirerex.model.core.PatchModulePresenter;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.JackEditor;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.ModulePresenter;
import com.mirerex.plugin.PatchMessageDouble;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The popup of a module view: Edit..., Rename..., Delete; cords on screen.
 */
public class TestModuleView extends TestCase {

	/**
	 * Searches depth-first, parent before children, and counts the component itself if it matches;
	 * the list is empty, not null, when nothing matches.
	 */
	public static <T> List<T> find(Component component, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(component)) {
			found.add(type.cast(component));
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	/**
	 * Returns the first button whose text equals the label exactly, or null if none does.
	 */
	public static AbstractButton item(Component component, String label) {
		for (AbstractButton item : find(component, AbstractButton.class)) {
			if (item.getText().equals(label)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Choose the popup item with that label, and return the dialog it shows.
	 */
	static JDialog choose(ModuleView view, String label) throws Exception {
		// The click goes through invokeLater because it may not return while its dialog is open;
		// the loop then polls up to 100 times at 50 ms, about 5 seconds, for any showing dialog.
		SwingUtilities.invokeLater(item(view.getComponentPopupMenu(), label)::doClick);
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog) {
					return (JDialog) window;
				}
			}
		}
		// A null result means no dialog appeared in time.
		return null;
	}

	public void testEditRenameDelete() throws Exception {
		// Builds a presenter so the patch has a view, then keeps only the patch model.
		PatchModule patch = new PatchModulePresenter(new PatchModule()).getPatchModule();
		ModulePresenter fader = CoreBundle.getInstance().createModule("fader", null);
		// This adder is never put in the patch; it only receives the fader's connection, while the
		// patch gets a separate adder.
		MirerexModule add = CoreBundle.getInstance().createModule("+", null).getModule();
		patch.addModule(fader);
		patch.addModule(CoreBundle.getInstance().createModule("+", null));
		fader.getModule().getJackByName("out").connect(add.getJackByName("A"));
		ModuleView view = fader.getView();

		JDialog edit = choose(view, "Edit...");
		assertEquals("one jack of the fader has an editor", 1, find(edit, JackEditor.class).size());
		edit.dispose();

		JDialog rename = choose(view, "Rename...");
		find(rename, JTextField.class).get(0).setText("level");
		// Clicks OK, then an empty event-thread task lets the rename reach the label.
		SwingUtilities.invokeAndWait(item(rename, "OK")::doClick);
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals("level", fader.getModule().getName());
		// The first label in the view shows the module name.
		assertEquals("level", find(view, JLabel.class).get(0).getText());

		SwingUtilities.invokeAndWait(item(view.getComponentPopupMenu(), "Delete")::doClick);
		assertEquals(1, patch.getModules().length);
		// Deleting removes the fader from the patch, clears its parent and disconnects its jacks,
		// even from the adder outside the patch.
		assertNull(fader.getModule().getParent());
		assertEquals("jacks disconnected", 0, add.getJackByName("A").getConnectedCount());
	}

	public void testCordOnScreenFollowsModulesThatGrow() throws Exception {
		PatchModulePresenter presenter = new PatchModulePresenter(new PatchModule());
		ModulePresenter fader = CoreBundle.getInstance().createModule("fader", null);
		presenter.getPatchModule().addModule(fader);
		presenter.getPatchModule().addModule(CoreBundle.getInstance().createModule("+", null));
		Jack out = fader.getModule().getJackByName("out");
		Jack a = presenter.getPatchModule().getModules()[1].getJackByName("A");
		out.connect(a);
		JFrame frame = new JFrame();
		frame.add(presenter.getView());
		frame.setSize(400, 400);
		SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
		// The sleeps let the frame show and the value message make the fader's view grow before
		// any positions are read.
		Thread.sleep(500);
		fader.getModule().getJackByName("in").passMessage(new PatchMessageDouble(0.123456));
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
		});
		Point from = out.getPartner().getLocationOnScreen();
		Point to = a.getPartner().getLocationOnScreen();
		// Captures a 5x5 screen area roughly halfway between the output partner's right edge and
		// the input partner's left edge, centred vertically between the two jacks.
		BufferedImage middle = new Robot().createScreenCapture(new Rectangle((from.x + out.getPartner().getWidth() + to.x) / 2 - 2,
				(from.y + to.y + a.getPartner().getHeight()) / 2 - 2, 5, 5));
		boolean cord = false;
		for (int i = 0; i < 25; i++) {
			// i%5 picks the column and i/5 the row, so i=7 reads pixel (2,1).
			cord |= middle.getRGB(i % 5, i / 5) == out.getSignalColor().getRGB();
		}
		// Disposes the frame before asserting so that a failure does not leave it open.
		frame.dispose();
		assertTrue("cord drawn between the jacks' new places", cord);
	}
}
