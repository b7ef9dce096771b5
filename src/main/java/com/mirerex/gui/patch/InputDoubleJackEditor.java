/*
 * Builds one row for a double jack: a label, min, a slider sharing the jack's range model, max and
 * value fields.
 */
package com.mirerex.gui.patch;

import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.JackEditor;
import com.mirerex.plugin.ModulePresenter;
import com.mirerex.plugin.PatchMessageDouble;

import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Edits the min, value and max of a double jack, with a slider over its range.
 */
public class InputDoubleJackEditor extends JackEditor {

	public InputDoubleJackEditor(final InputDoubleJack jack, ModulePresenter presenter) {
		final JTextField minField = new JTextField("" + jack.getMin(), 6);
		final JTextField valueField = new JTextField("" + jack.getValue(), 8);
		final JTextField maxField = new JTextField("" + jack.getMax(), 6);
		// Enter in any field applies all three, min and max before the value is sent as a message;
		// a field that fails to parse throws NumberFormatException and skips the steps after it.
		ActionListener apply = e -> {
			jack.setMin(Double.parseDouble(minField.getText()));
			jack.setMax(Double.parseDouble(maxField.getText()));
			jack.passMessage(new PatchMessageDouble(Double.parseDouble(valueField.getText())));
		};
		minField.addActionListener(apply);
		valueField.addActionListener(apply);
		maxField.addActionListener(apply);
		// Keeps the value field in step with the jack's change events.
		jack.addChangeListener(e -> valueField.setText("" + jack.getValue()));

		add(new JLabel(jack.getName()));
		add(minField);
		add(new JSlider(jack.getBoundedRangeModel()));
		add(maxField);
		add(valueField);
	}
}
