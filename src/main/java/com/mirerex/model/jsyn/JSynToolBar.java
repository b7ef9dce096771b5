/*
 * Adds Record and Stop buttons that drive the mixer's capture, plus two level bars. A timer
 * refreshes the bars from the mixer's master levels.
 */
package com.mirerex.model.jsyn;

import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.Timer;

/**
 * Records the master mix to a WAV file and shows the two master levels.
 */
public class JSynToolBar extends JToolBar {
	/**
	 * Levels are scaled to the bar's 0 to 1000 range, so a level of 0.25 shows as 250.
	 */
	private static final int LEVEL_SCALE = 1000;

	public JSynToolBar(final JSynMixer mixer) {
		add(new JLabel("Audio:"));
		JButton recordButton = new JButton("Record");
		recordButton.addActionListener(e -> {
			try {
				// Capture starts only when openCapture gives back a non-null result.
				if (mixer.openCapture() != null) {
					mixer.startCapture();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		});
		add(recordButton);
		JButton stopButton = new JButton("Stop");
		stopButton.addActionListener(e -> {
			try {
				// Capture is stopped before it is closed.
				mixer.stopCapture();
				mixer.closeCapture();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		});
		add(stopButton);

		final JProgressBar[] levels = new JProgressBar[2];
		for (int i = 0; i < levels.length; i++) {
			add(levels[i] = new JProgressBar(0, LEVEL_SCALE));
		}
		// Fires every 100 ms on the Swing event thread and reads channels 0 and 1.
		new Timer(100, e -> {
			for (int i = 0; i < levels.length; i++) {
				levels[i].setValue((int) (mixer.getMasterVolume(i) * LEVEL_SCALE));
			}
		}).start();
	}
}
