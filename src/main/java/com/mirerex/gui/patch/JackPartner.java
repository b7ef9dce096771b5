package com.mirerex.gui.patch;

import com.mirerex.plugin.Jack;
import com.mirerex.plugin.MirerexModel;
import com.mirerex.plugin.MirerexModelListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * View of one jack: its name and value. A drag from it to another jack connects the two; its popup
 * disconnects it.
 */
public class JackPartner extends JLabel implements ChangeListener, MirerexModelListener {
	private Jack jack;

	public JackPartner(final Jack jack) {
		this.jack = jack;
		// The jack keeps this label as its partner. Module and patch views reach the label through
		// it to remove it and to draw cords.
		jack.setPartner(this);
		setOpaque(true);
		setBackground(jack.getColor());
		// Outputs align right and inputs left, matching the cords, which leave an output's right
		// edge and reach an input's left edge.
		setHorizontalAlignment(jack.isOutput() ? RIGHT : LEFT);
		setBorder(BorderFactory.createLineBorder(Color.GRAY));
		jack.addChangeListener(this);
		jack.addModelListener(this);
		// A jack tells its module before its own constructor has finished, so its value is shown
		// from its first change on.
		setText(jack.getName());
		setToolTipText(jack.getToolTipText());

		JPopupMenu popup = new JPopupMenu();
		popup.add("Disconnect").addActionListener(e -> {
			jack.disconnect();
			repaintWindow();
		});
		setComponentPopupMenu(popup);
		// Swing delivers the release to the label where the press began, so the release point, in
		// this label's coordinates, marks where the drag ended.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					connectTo(e.getPoint());
				}
			}
		});
	}

	public Jack getJack() {
		return jack;
	}

	/**
	 * Connect this jack to the jack shown at point, from the output side.
	 */
	private void connectTo(Point point) {
		Window window = SwingUtilities.getWindowAncestor(this);
		Point inWindow = SwingUtilities.convertPoint(this, point, window);
		// The point is converted to window coordinates to find the deepest component under it.
		// Only a different JackPartner counts as a target.
		Component target = SwingUtilities.getDeepestComponentAt(window, inWindow.x, inWindow.y);
		if (target instanceof JackPartner && target != this) {
			Jack other = ((JackPartner) target).getJack();
			// connect is always called on this jack when it is an output. Otherwise the other jack
			// is taken as the output side.
			if (jack.isOutput()) {
				jack.connect(other);
			} else {
				other.connect(jack);
			}
			repaintWindow();
		}
	}

	private void repaintWindow() {
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.repaint();
		}
	}

	private void showJack() {
		setText(jack.getName() + " " + jack.getValueText());
		setToolTipText(jack.getToolTipText());
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		showJack();
	}

	@Override
	public void nameChanged(MirerexModel model) {
		showJack();
	}

	@Override
	public void onOffChanged(MirerexModel model, boolean onOrOff) {
		// Red while the jack is on, black while it is off.
		setForeground(onOrOff ? Color.RED : Color.BLACK);
	}
}
