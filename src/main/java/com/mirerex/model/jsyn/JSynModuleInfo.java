package com.mirerex.model.jsyn;

import com.jsyn.unitgen.UnitGenerator;
import com.jsyn.unitgen.UnitSink;
import com.mirerex.plugin.ModuleInfo;
import com.mirerex.plugin.ModulePresenter;

import java.util.logging.Logger;

public class JSynModuleInfo extends ModuleInfo {
	private static Logger logger = Logger.getLogger(JSynModuleInfo.class
			.getName());

	/**
	 * This is the corresponding JSyn class. For example
	 * com.jsyn.unitgen.SineOscillator.
	 */
	Class<?> synthClass;

	/**
	 * Every JSyn unit is shown through GenericUnitModule. legalString is passed on as the name
	 * used in place of the request string.
	 */
	public JSynModuleInfo(String group, String name, Class<?> synthClass,
			String legalString) {
		super(group, name, GenericUnitModule.class, null, legalString);
		this.synthClass = synthClass;
	}

	/**
	 * Make a new instance in the usual way and then add the actual JSyn
	 * generator.
	 */
	@Override
	public ModulePresenter makeModulePresenter() throws InstantiationException,
			IllegalAccessException {
		ModulePresenter presenter = super.makeModulePresenter();
		// synthClass needs an accessible no-argument constructor. Otherwise the reflection
		// exception is passed to the caller.
		UnitGenerator unit = (UnitGenerator) synthClass.newInstance();
		logger.fine("Creating " + unit);
		// The unit joins the shared synthesizer before the module builds its jacks from it.
		JSynBundle.getSynthesizer().add(unit);
		GenericUnitModule module = (GenericUnitModule) presenter.getModule();
		module.setup(unit);
		// Start unit if it is a sink.
		if (unit instanceof UnitSink) {
			logger.info("Starting " + unit);
			unit.start();
		}

		return presenter;
	}

}
