/* Stand-in for the old synthesis API: tells the user of an error, in a window or on stderr. */
package com.softsynth.jsyn;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class SynthAlert {
	public static void showError(Component component, Throwable e) {
		showError(e);
	}

	public static void showError(Throwable e) {
		showError(e.toString());
	}

	public static void showError(String message) {
		System.err.println(message);
		if (GraphicsEnvironment.isHeadless())
			return;
		Dialog dialog = new Dialog((Frame) null, "Error");
		dialog.add(new Label(message));
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dialog.dispose();
			}
		});
		dialog.pack();
		dialog.setVisible(true);
	}
}
