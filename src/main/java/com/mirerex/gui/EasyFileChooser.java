/*
 * Wraps JFileChooser to ask for one file to open or save, filtered to a single suffix and
 * preselected on the last file used; a cancelled or closed dialog returns null.
 */
package com.mirerex.gui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Asks the user for a file.
 */
public class EasyFileChooser {

	/**
	 * @return the file chosen, or null when cancelled
	 */
	public static File chooseSaveFile(String title, JFrame parent, File last, String suffix) {
		return choose(title, parent, last, suffix, true);
	}

	public static File chooseOpenFile(String title, JFrame parent, File last, String suffix) {
		return choose(title, parent, last, suffix, false);
	}

	private static File choose(String title, JFrame parent, File last, String suffix, boolean save) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		// suffix must begin with the dot: substring(1) turns ".xml" into the extension "xml" that
		// the filter matches.
		chooser.setFileFilter(new FileNameExtensionFilter(suffix, suffix.substring(1)));
		if (last != null) {
			chooser.setSelectedFile(last);
		}
		int result = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		return (result == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
	}
}
