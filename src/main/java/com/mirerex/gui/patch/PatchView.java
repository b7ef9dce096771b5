package com.mirerex.gui.patch;

import com.mirerex.model.MirerexEngine;
import com.mirerex.model.core.PatchModule;
import com.mirerex.model.core.PatchModulePresenter;
import com.mirerex.plugin.Bundle;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.ModuleInfo;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * View of a patch: a module view that holds the views of the modules in the patch, draws a cord
 * for each connection between them and has a popup that adds a module of any bundle.
 */
public class PatchView extends ModuleView {
	private JPanel modulesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	public PatchView(final PatchModulePresenter presenter) {
		super(presenter);
		final PatchModule patch = presenter.getPatchModule();
		// The margin leaves an area outside the module views where a right click opens the add
		// menu.
		modulesPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		add(modulesPanel, BorderLayout.CENTER);
		// The module views are brought in step with the patch on each change to the patch.
		patch.addChangeListener(e -> showModules(patch));

		final MirerexEngine engine = MirerexEngine.getInstance();
		JPopupMenu addMenu = new JPopupMenu();
		for (final Bundle bundle : engine.getBundles()) {
			final JMenu bundleMenu = new JMenu(bundle.getName());
			// Group submenus are made per bundle on first use. Modules with no group go straight
			// into the bundle's menu.
			Map<String, JMenu> groupMenus = new HashMap<String, JMenu>();
			for (final ModuleInfo info : bundle.getModuleInfos()) {
				JMenu menu = (info.getGroup() == null) ? bundleMenu
						: groupMenus.computeIfAbsent(info.getGroup(), group -> (JMenu) bundleMenu.add(new JMenu(group)));
				// The add is queued on the engine rather than done here, so the module is made on
				// the engine thread.
				menu.add(info.getName()).addActionListener(e -> engine.sendAddModule(bundle, presenter, info.getName()));
			}
			addMenu.add(bundleMenu);
		}
		modulesPanel.setComponentPopupMenu(addMenu);
	}

	/**
	 * Add the views of new modules and remove those of modules that left the patch.
	 */
	private void showModules(PatchModule patch) {
		List<ModulePresenter> presenters = patch.getModulePresenters();
		// getComponents returns a fresh array, so removing views below does not change this list.
		// Both passes compare against what was shown before.
		List<Component> shown = Arrays.asList(modulesPanel.getComponents());
		for (Component view : shown) {
			// Views are matched by identity with each presenter's view.
			if (presenters.stream().noneMatch(p -> p.getView() == view)) {
				modulesPanel.remove(view);
			}
		}
		for (ModulePresenter presenter : presenters) {
			// New views are appended at the end, so existing views keep their places.
			if (!shown.contains(presenter.getView())) {
				modulesPanel.add(presenter.getView());
			}
		}
		revalidate();
		repaint();
	}

	/**
	 * Paint from here whenever a module view repaints, so its cords are drawn over it again.
	 */
	@Override
	protected boolean isPaintingOrigin() {
		return true;
	}

	/**
	 * Draw a cord in the output's signal colour from each output of the patch's modules to each
	 * jack it is connected to.
	 */
	@Override
	protected void paintChildren(Graphics g) {
		// Children are painted first, so the cords lie over the module views.
		super.paintChildren(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(2.0f));
		for (MirerexModule module : ((PatchModulePresenter) presenter).getPatchModule().getModules()) {
			for (Jack output : module.getJacks()) {
				// Cords run from the output label's right edge at half its height to the input
				// label's left edge, in this view's coordinates.
				if (output.isOutput() && isShown(output.getPartner())) {
					Point from = SwingUtilities.convertPoint(output.getPartner(), output.getPartner().getWidth(),
							output.getPartner().getHeight() / 2, this);
					Iterator<Jack> inputs = output.getConnected();
					while (inputs.hasNext()) {
						JackPartner input = inputs.next().getPartner();
						if (isShown(input)) {
							Point to = SwingUtilities.convertPoint(input, 0, input.getHeight() / 2, this);
							// Each cord takes its output's signal colour.
							g2.setColor(output.getSignalColor());
							g2.drawLine(from.x, from.y, to.x, to.y);
						}
					}
				}
			}
		}
	}

	private boolean isShown(JackPartner partner) {
		// Jacks with no label, a label that is not showing, or a label outside this view get no
		// cord.
		return (partner != null) && partner.isShowing() && SwingUtilities.isDescendingFrom(partner, this);
	}
}
