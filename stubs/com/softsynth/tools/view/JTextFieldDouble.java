/* Stand-in for the synthesis library's tools: a text field that holds a number. */
package com.softsynth.tools.view;

import javax.swing.JTextField;

public class JTextFieldDouble extends JTextField {
	public JTextFieldDouble(double value, int columns) {
		super("" + value, columns);
	}

	/**
	 * @throws NumberFormatException when the text is not a number
	 */
	public double getValue() {
		return Double.parseDouble(getText());
	}
}
