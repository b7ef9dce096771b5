/*
 * Builds the editor window around the engine singleton: every bundle's toolbar, where there is
 * one, stacked at the top, the top patch's view in a scroll pane, and a File menu. Open, Save and
 * Export go through addFileItem, which asks for a file and shows any exception in an error dialog.
 * Open and Save record the file in lastFile, so the next chooser starts there. main must add and
 * start the bundles before the window is built, because the constructor reads the bundle list only
 * once.
 */
package com.mirerex;

import com.mirerex.gui.EasyFileChooser;
import com.mirerex.model.MirerexEngine;
import com.mirerex.model.MirerexExporter;
import com.mirerex.model.MirerexLoader;
import com.mirerex.model.MirerexSaver;
import com.mirerex.model.core.CoreBundle;
import com.mirerex.model.core.PatchModule;
import com.mirerex.model.jsyn.JSynBundle;
import com.mirerex.model.music.MusicBundle;
import com.mirerex.plugin.Bundle;
import com.mirerex.plugin.MirerexModule;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The patch editor: a window with the bundles' toolbars, the top patch and a File menu.
 */
public class Mirerex extends JFrame {
	private static final String PATCH_SUFFIX = ".xml";
	private MirerexEngine engine = MirerexEngine.getInstance();
	private File lastFile;

	/**
	 * Lets a menu action throw any checked exception; addFileItem catches it and reports it.
	 */
	interface FileAction {
		void run(File file) throws Exception;
	}

	public Mirerex() {
		super("Mirerex");
		JPanel toolbars = new JPanel(new GridLayout(0, 1));
		for (Bundle bundle : engine.getBundles()) {
			if (bundle.getToolbar() != null) {
				toolbars.add(bundle.getToolbar());
			}
		}
		add(toolbars, BorderLayout.NORTH);
		add(new JScrollPane(engine.getTopPatch().getView()), BorderLayout.CENTER);

		JMenu fileMenu = new JMenu("File");
		addFileItem(fileMenu, "Open...", false, PATCH_SUFFIX, this::open);
		addFileItem(fileMenu, "Save...", true, PATCH_SUFFIX, this::save);
		addFileItem(fileMenu, "Export Java...", true, ".java", this::exportJava);
		fileMenu.add("Quit").addActionListener(e -> quit());
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		setJMenuBar(menuBar);
		// With the default close turned off, the close button goes through quit, so the engine and
		// bundles are stopped before the JVM exits.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				quit();
			}
		});
		setSize(900, 600);
	}

	/**
	 * Add a menu item that asks for a file and runs the action on it.
	 */
	private void addFileItem(JMenu menu, final String label, final boolean save, final String suffix,
			final FileAction action) {
		menu.add(label).addActionListener(e -> {
			// save picks the save dialog, which accepts a name that does not exist yet; a null
			// file means the user cancelled, and then nothing runs.
			File file = save ? EasyFileChooser.chooseSaveFile(label, this, lastFile, suffix)
					: EasyFileChooser.chooseOpenFile(label, this, lastFile, suffix);
			if (file != null) {
				try {
					action.run(file);
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(this, ex.toString(), label, JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

	private PatchModule getTopPatch() {
		return engine.getTopPatch().getPatchModule();
	}

	/**
	 * Replace the modules of the top patch with those saved in the file.
	 */
	public void open(File file) throws Exception {
		// Old modules are removed first so loaded ones do not sit beside them; if the load then
		// fails, the patch keeps what was loaded so far and lastFile is unchanged.
		PatchModule patch = getTopPatch();
		for (MirerexModule module : patch.getModules()) {
			patch.removeModule(module);
		}
		new MirerexLoader().load(file, patch);
		lastFile = file;
	}

	public void save(File file) throws Exception {
		new MirerexSaver().save(getTopPatch(), file);
		lastFile = file;
	}

	/**
	 * Write the top patch as a Java class named after the file.
	 */
	public void exportJava(File file) throws Exception {
		try (Writer out = new FileWriter(file)) {
			// The class is named after the file: "Synth.java" gives "Synth", and a name without
			// that ending is used whole; export does not touch lastFile.
			new MirerexExporter(out, file.getName().replaceFirst("\\.java$", "")).exportSource(getTopPatch());
		}
	}

	private void quit() {
		engine.stop();
		System.exit(0);
	}

	public static void main(final String[] args) {
		MirerexEngine engine = MirerexEngine.getInstance();
		engine.addBundle(CoreBundle.getInstance());
		engine.addBundle(JSynBundle.getInstance());
		engine.addBundle(MusicBundle.getInstance());
		// The engine thread runs before the window exists, and the window is built on the Swing
		// event thread.
		engine.start();
		SwingUtilities.invokeLater(() -> {
			Mirerex editor = new Mirerex();
			editor.setVisible(true);
			// A first argument is opened as a patch at launch, with errors shown in a dialog
			// titled Open.
			if (args.length > 0) {
				try {
					editor.open(new File(args[0]));
				} catch (Exception e) {
					JOptionPane.showMessageDialog(editor, e.toString(), "Open", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}
}
