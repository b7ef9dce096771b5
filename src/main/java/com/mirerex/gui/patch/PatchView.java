package com.mirerex.gui.patch;

import com.mirerex.model.core.PatchModule;
import com.mirerex.model.core.PatchModulePresenter;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * View of a patch: a module view that holds the views of the modules in the patch.
 */
public class PatchView extends ModuleView {
	private JPanel modulesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	public PatchView(PatchModulePresenter presenter) {
		super(presenter);
		final PatchModule patch = presenter.getPatchModule();
		modulesPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		add(modulesPanel, BorderLayout.CENTER);
		patch.addChangeListener(e -> showModules(patch));
	}

	/**
	 * Add the views of new modules and remove those of modules that left the patch.
	 */
	private void showModules(PatchModule patch) {
		List<ModulePresenter> presenters = patch.getModulePresenters();
		List<Component> shown = Arrays.asList(modulesPanel.getComponents());
		for (Component view : shown) {
			if (presenters.stream().noneMatch(p -> p.getView() == view)) {
				modulesPanel.remove(view);
			}
		}
		for (ModulePresenter presenter : presenters) {
			if (!shown.contains(presenter.getView())) {
				modulesPanel.add(presenter.getView());
			}
		}
		revalidate();
		repaint();
	}
}
