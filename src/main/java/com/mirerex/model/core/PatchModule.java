/*
 * Holds a patch's modules through their presenters and tells listeners whenever one is added or
 * removed. Removing a module takes it out of the list, disconnects it and deletes it. Saving
 * writes every module, then every connection between them. Each connection is recorded by the
 * modules' save ids and the jacks' names, so the ids must be set before any connection is written.
 * Loading is handed to the loader.
 */
package com.mirerex.model.core;

import com.mirerex.model.MirerexLoader;
import com.mirerex.model.MirerexSaver;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.MirerexModule;
import com.mirerex.plugin.ModulePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

/**
 * A module that holds other modules and the connections between them.
 */
public class PatchModule extends MirerexModule {
	public static final String TAG_MODULES = "modules";
	public static final String TAG_MODULE = "module";
	public static final String TAG_CONNECTIONS = "connections";
	public static final String TAG_CONNECTION = "connection";

	/**
	 * A copy-on-write list, so loops over it work on a snapshot and are not disturbed by a module
	 * being added or removed during the loop.
	 */
	private List<ModulePresenter> presenters = new CopyOnWriteArrayList<ModulePresenter>();
	/** Told whenever a module is added or removed. */
	private List<ChangeListener> changeListeners = new CopyOnWriteArrayList<ChangeListener>();

	public void addChangeListener(ChangeListener listener) {
		changeListeners.add(listener);
	}

	private void fireModulesChanged() {
		for (ChangeListener listener : changeListeners) {
			listener.stateChanged(new ChangeEvent(this));
		}
	}

	public void addModule(ModulePresenter presenter) {
		presenters.add(presenter);
		// The module is told its patch only after it is in the list, and listeners hear of it
		// last, so they see the module already in place.
		presenter.getModule().addedToPatch(this);
		fireModulesChanged();
	}

	/**
	 * Take the module out of this patch, disconnect its jacks and let it release its resources.
	 */
	public void removeModule(MirerexModule module) {
		// The loop runs over a snapshot of the list, so removing inside it is allowed, and the
		// loop keeps going after a match. If the same module sits in two presenters, each
		// presenter is removed and the module is deleted once per match.
		for (ModulePresenter presenter : presenters) {
			if (presenter.getModule() == module) {
				presenters.remove(presenter);
				module.removedFromPatch();
				module.disconnectAllJacks();
				module.onDelete();
				fireModulesChanged();
			}
		}
	}

	@Override
	public void onDelete() {
		// Deletes each child module but leaves them in the list and connected.
		for (MirerexModule module : getModules()) {
			module.onDelete();
		}
	}

	public List<ModulePresenter> getModulePresenters() {
		return presenters;
	}

	public MirerexModule[] getModules() {
		// Builds a new array each call in list order, so callers may change it without touching
		// the patch.
		MirerexModule[] modules = new MirerexModule[presenters.size()];
		for (int i = 0; i < modules.length; i++) {
			modules[i] = presenters.get(i).getModule();
		}
		return modules;
	}

	/**
	 * @return name, with a number added if a module in this patch already holds it
	 */
	public String makeNameUnique(String name) {
		List<String> names = new ArrayList<String>();
		for (MirerexModule module : getModules()) {
			names.add(module.getName());
		}
		String unique = name;
		// Suffixes start at 2. For "osc" with "osc" and "osc2" taken, "osc2" is tried, then
		// "osc3", which is returned.
		for (int i = 2; names.contains(unique); i++) {
			unique = name + i;
		}
		return unique;
	}

	/**
	 * Write each module with its jacks and contents, then each connection by module id and jack
	 * name.
	 */
	@Override
	public void saveContents(MirerexSaver saver, boolean topLevel) throws ParserConfigurationException {
		MirerexModule[] modules = getModules();
		saver.beginElement(TAG_MODULES);
		for (int i = 0; i < modules.length; i++) {
			// Save ids are the module's index in this save. They are set for all modules in the
			// first loop, because the connection loop below looks up the ids of both ends.
			modules[i].setSaveId(i);
			saver.beginElement(TAG_MODULE);
			modules[i].saveAttributes(saver);
			modules[i].saveJacks(saver);
			// Passes false, so nested modules are saved as inner contents and not as the top
			// level.
			modules[i].saveContents(saver, false);
			saver.endElement();
		}
		saver.endElement();
		saver.beginElement(TAG_CONNECTIONS);
		for (MirerexModule module : modules) {
			for (Jack output : module.getJacks()) {
				// Connections are written only from the output side, so each link appears once and
				// not again from its input.
				if (output.isOutput()) {
					Iterator<Jack> inputs = output.getConnected();
					while (inputs.hasNext()) {
						Jack input = inputs.next();
						saver.beginElement(TAG_CONNECTION);
						saver.addAttribute("from", module.getSaveId());
						saver.addAttribute("output", output.getName());
						saver.addAttribute("to", input.getModule().getSaveId());
						saver.addAttribute("input", input.getName());
						saver.endElement();
					}
				}
			}
		}
		saver.endElement();
	}

	@Override
	public void loadContents(MirerexLoader loader, Element moduleElement) throws ParserConfigurationException {
		loader.loadPatch(this, moduleElement);
	}
}
