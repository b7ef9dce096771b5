/*
 * Registers the fader, "+" and "compare" module types under the bundle name "core", and gives out
 * one shared bundle made on first request.
 */
package com.mirerex.model.core;

import com.mirerex.plugin.Bundle;

/**
 * Modules that work on messages only.
 */
public class CoreBundle extends Bundle {
	private static Bundle instance;

	/**
	 * Synchronized, so two threads asking at the same moment cannot each build and keep a separate
	 * instance.
	 */
	public static synchronized Bundle getInstance() {
		if (instance == null) {
			instance = new CoreBundle();
		}
		return instance;
	}

	@Override
	public String getName() {
		return "core";
	}

	@Override
	public void addClasses() {
		addModule("fader", VerticalFaderModulePresenter.class);
		addModule("+", AddModule.class);
		addModule("compare", CompareModule.class);
	}
}
