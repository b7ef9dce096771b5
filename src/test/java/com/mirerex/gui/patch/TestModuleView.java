package com.mirerex.gui.patch;

import com.mirerex.model.core.CoreBundle;
import com.mirerex.model.core.PatchModule;
import com.mirerex.model.core.PatchModulePresenter;
import com.mirerex.plugin.JackEditor;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.ModulePresenter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The popup of a module view: Edit..., Rename..., Delete.
 */
public class TestModuleView extends TestCase {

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
		SwingUtilities.invokeLater(item(view.getComponentPopupMenu(), label)::doClick);
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog) {
					return (JDialog) window;
				}
			}
		}
		return null;
	}

	public void testEditRenameDelete() throws Exception {
		PatchModule patch = new PatchModulePresenter(new PatchModule()).getPatchModule();
		ModulePresenter fader = CoreBundle.getInstance().createModule("fader", null);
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
		SwingUtilities.invokeAndWait(item(rename, "OK")::doClick);
		SwingUtilities.invokeAndWait(() -> {
		});
		assertEquals("level", fader.getModule().getName());
		assertEquals("level", find(view, JLabel.class).get(0).getText());

		SwingUtilities.invokeAndWait(item(view.getComponentPopupMenu(), "Delete")::doClick);
		assertEquals(1, patch.getModules().length);
		assertNull(fader.getModule().getParent());
		assertEquals("jacks disconnected", 0, add.getJackByName("A").getConnectedCount());
	}
}
