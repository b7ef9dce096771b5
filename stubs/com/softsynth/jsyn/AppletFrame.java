/* Stand-in for the old synthesis API: a window that runs an applet. */
package com.softsynth.jsyn;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppletFrame extends Frame {
	final Applet applet;

	public AppletFrame(String title, Applet applet) {
		super(title);
		this.applet = applet;
		add("Center", applet);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				System.exit(0);
			}
		});
	}

	public void test() {
		applet.init();
		applet.start();
	}
}
