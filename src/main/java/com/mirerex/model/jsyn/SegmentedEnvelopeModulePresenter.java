/*
 * Builds the editor for a segmented envelope. A table edits each point's duration and value, and
 * buttons set the immediate flag, add points and remove points. Four spinners set the sustain and
 * release loops. All of these write straight to the module's envelope points. A load listener on
 * the module pulls the loaded state back into these controls.
 */
package com.mirerex.model.jsyn;

import com.jsyn.swing.EnvelopePoints;
import com.mirerex.gui.patch.ModuleView;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.AbstractTableModel;

/**
 * A SegmentedEnvelopeModule with a view to edit its points, its loops and its immediate flag.
 */
public class SegmentedEnvelopeModulePresenter extends ModulePresenter {

	public SegmentedEnvelopeModulePresenter() {
		super(new SegmentedEnvelopeModule());
		final SegmentedEnvelopeModule module = (SegmentedEnvelopeModule) getModule();
		final EnvelopePoints points = module.getPoints();
		// Rows are read live from the points, so any change made outside the table needs
		// fireTableDataChanged to show.
		final AbstractTableModel table = new AbstractTableModel() {
			@Override
			public int getRowCount() {
				return points.size();
			}

			@Override
			public int getColumnCount() {
				return 2;
			}

			@Override
			public String getColumnName(int column) {
				return (column == 0) ? "duration" : "value";
			}

			@Override
			public Class<?> getColumnClass(int column) {
				return Double.class;
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				return true;
			}

			@Override
			public Object getValueAt(int row, int column) {
				// Column 0 is the duration and column 1 the value of the point.
				return points.getPoint(row)[column];
			}

			@Override
			public void setValueAt(Object value, int row, int column) {
				// Reads both numbers, changes the edited one, then writes the pair back with
				// setPoint, so the other column keeps its value.
				double[] point = points.getPoint(row);
				point[column] = (Double) value;
				points.setPoint(row, point[0], point[1]);
			}
		};

		final JCheckBox immediateBox = new JCheckBox("immediate", module.isImmediate());
		immediateBox.addActionListener(e -> module.setImmediate(immediateBox.isSelected()));
		JButton addButton = new JButton("Add");
		addButton.addActionListener(e -> {
			// Adding stops at the module's maximum; each new point has duration 0.5 and value 0.0
			// and goes at the end.
			if (points.size() < module.getMaxPoints()) {
				points.add(0.5, 0.0);
				table.fireTableDataChanged();
			}
		});
		JButton removeButton = new JButton("Remove");
		removeButton.addActionListener(e -> {
			if (points.size() > 0) {
				// Only the last point is removed.
				points.removePoint(points.size() - 1);
				table.fireTableDataChanged();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(immediateBox);
		buttons.add(addButton);
		buttons.add(removeButton);

		// Index 0 and 1 are sustain begin and end, 2 and 3 release begin and end, laid out as two
		// rows of a label and two spinners.
		final JSpinner[] loops = new JSpinner[4];
		JPanel loopsPanel = new JPanel(new GridLayout(2, 3));
		for (int i = 0; i < loops.length; i++) {
			if (i % 2 == 0) {
				loopsPanel.add(new JLabel((i == 0) ? "sustain" : "release"));
			}
			// Each spinner runs from -1, meaning no loop, to the last valid point index; with
			// eight points that is -1 to 7.
			loops[i] = new JSpinner(new SpinnerNumberModel(-1, -1, module.getMaxPoints() - 1, 1));
			loops[i].setToolTipText("point index, -1 for none");
			// A change to any spinner rewrites both loops from all four spinners.
			loops[i].addChangeListener(e -> {
				points.setSustainLoop((Integer) loops[0].getValue(), (Integer) loops[1].getValue());
				points.setReleaseLoop((Integer) loops[2].getValue(), (Integer) loops[3].getValue());
			});
			loopsPanel.add(loops[i]);
		}
		// After a load, the spinners and checkbox are set from the module. Each spinner set fires
		// the listener above, which writes the same loop values back.
		module.setLoadListener(e -> {
			immediateBox.setSelected(module.isImmediate());
			int[] loaded = { points.getSustainBegin(), points.getSustainEnd(), points.getReleaseBegin(),
					points.getReleaseEnd() };
			for (int i = 0; i < loops.length; i++) {
				loops[i].setValue(loaded[i]);
			}
			table.fireTableDataChanged();
		});

		JScrollPane scroller = new JScrollPane(new JTable(table));
		scroller.setPreferredSize(new Dimension(180, 120));
		ModuleView view = new ModuleView(this);
		view.add(scroller, BorderLayout.CENTER);
		view.add(buttons, BorderLayout.SOUTH);
		JPanel loopsColumn = new JPanel(new BorderLayout());
		loopsColumn.add(loopsPanel, BorderLayout.NORTH);
		view.add(loopsColumn, BorderLayout.EAST);
		setView(view);
	}
}
