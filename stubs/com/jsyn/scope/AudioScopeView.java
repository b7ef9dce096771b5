/* Stand-in for the synthesis library: blank trace and controls. */
package com.jsyn.scope;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AudioScopeView extends JPanel {
	final JComboBox<AudioScope.TriggerMode> trigger = new JComboBox<>(AudioScope.TriggerMode.values());
	private final JPanel controls = new JPanel();

	AudioScopeView() {
		super(new BorderLayout());
		JPanel trace = new JPanel();
		trace.setBackground(Color.BLACK);
		trace.setPreferredSize(new Dimension(320, 160));
		add(trace, BorderLayout.CENTER);
		controls.add(new JLabel("trigger"));
		controls.add(trigger);
		add(controls, BorderLayout.SOUTH);
	}

	public void setControlsVisible(boolean visible) {
		controls.setVisible(visible);
	}
}
