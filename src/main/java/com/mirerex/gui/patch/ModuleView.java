/*
 * Shows one module as a bordered panel: its name on top, a column of JackPartner views for its
 * visible jacks on the left, and a popup to edit, rename or delete it. As a listener on the
 * module, it renames the label and adds or removes jack views when the module changes. Subclasses
 * put their own controls in the centre area.
 */
package com.mirerex.gui.patch;

import com.mirerex.plugin.Jack;
import com.mirerex.plugin.JackEditor;
import com.mirerex.plugin.MirerexModel;
import com.mirerex.plugin.MirerexModelListener;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.MirerexModuleListener;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * View of a module: its name, its visible jacks and a popup to edit, rename or delete it.
 * Subclasses add their controls in the centre.
 */
public class ModuleView extends JPanel implements MirerexModelListener, MirerexModuleListener {
	/**
	 * Protected so subclasses reach the module and its patch.
	 */
	protected ModulePresenter presenter;
	private JLabel nameLabel = new JLabel();
	private JPanel jacksPanel = new JPanel(new GridLayout(0, 1));

	public ModuleView(ModulePresenter presenter) {
		super(new BorderLayout());
		this.presenter = presenter;
		final MirerexModule module = presenter.getModule();
		setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
		nameLabel.setText(module.getName());
		nameLabel.setToolTipText(module.getHelp());
		// A right-click on the label opens the panel's popup.
		nameLabel.setInheritsPopupMenu(true);
		add(nameLabel, BorderLayout.NORTH);
		JPanel jacksColumn = new JPanel(new BorderLayout());
		// Putting the grid at the north of a border-layout column keeps jack rows at their
		// preferred height instead of stretching them.
		jacksColumn.add(jacksPanel, BorderLayout.NORTH);
		add(jacksColumn, BorderLayout.WEST);
		// Existing jacks take the same path as jacks added later, before the listeners are
		// registered.
		for (Jack jack : module.getJacks()) {
			jackAdded(module, jack);
		}
		module.addModelListener(this);
		module.addModuleListener(this);

		JPopupMenu popup = new JPopupMenu();
		popup.add("Edit...").addActionListener(e -> edit());
		popup.add("Rename...").addActionListener(e -> {
			String name = JOptionPane.showInputDialog(this, "Name", module.getName());
			// null means the dialog was cancelled, so the name stays; any other text, even empty,
			// is set.
			if (name != null) {
				module.setName(name);
			}
		});
		// Removes the module at once on the event thread, not through the engine's command queue.
		popup.add("Delete").addActionListener(e -> module.getParent().removeModule(module));
		setComponentPopupMenu(popup);
	}

	/**
	 * Show a dialog with an editor for each jack the module lets the user edit.
	 */
	private void edit() {
		JPanel editors = new JPanel(new GridLayout(0, 1));
		for (Jack jack : presenter.getModule().getJacksToEdit()) {
			JackEditor editor = jack.getEditor(presenter);
			// Jacks that give no editor are left out.
			if (editor != null) {
				editors.add(editor);
			}
		}
		// The dialog is modeless, so the patch stays usable while it is open.
		JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(this), "Edit " + presenter.getModule().getName());
		dialog.add(new JScrollPane(editors));
		dialog.pack();
		dialog.setVisible(true);
	}

	@Override
	public void nameChanged(MirerexModel model) {
		nameLabel.setText(model.getName());
	}

	@Override
	public void onOffChanged(MirerexModel model, boolean onOrOff) {
	}

	@Override
	public void jackAdded(MirerexModule module, Jack jack) {
		// Invisible jacks get no view, so jackRemoved finds no partner for them.
		if (jack.isVisible()) {
			jacksPanel.add(new JackPartner(jack));
			revalidate();
		}
	}

	@Override
	public void jackRemoved(MirerexModule module, Jack jack) {
		// The view is found through the partner that JackPartner's constructor sets on the jack.
		if (jack.getPartner() != null) {
			jacksPanel.remove(jack.getPartner());
			revalidate();
			repaint();
		}
	}
}
