package com.mirerex.model.core;

import com.mirerex.model.MirerexEngine;
import com.mirerex.model.jsyn.JSynBundle;
import com.mirerex.plugin.Bundle;
import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.InputJack;
import com.mirerex.plugin.ModulePresenter;
import com.mirerex.plugin.OutputDoubleJack;
import com.mirerex.plugin.PatchMessageDouble;
import com.mirerex.plugin.MirerexModule;

import junit.framework.TestCase;

/**
 * Test modules in the Core and JSyn bundles.
 * 
 */
public class TestModules extends TestCase {

	/**
	 * The engine is a shared singleton; each test starts it in setUp and stops it in tearDown.
	 */
	private MirerexEngine engine;

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		engine = MirerexEngine.getInstance();
		engine.start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		engine.stop();
		super.tearDown();
	}

	/**
	 * Create a CompareModule and check out all the plugin components.
	 * 
	 */
	public void testCompareModule() {
		CoreBundle bundle = (CoreBundle) CoreBundle.getInstance();
		checkModuleDetails(bundle, "compare");
	}

	/**
	 * Create a module and check out all the component parts.
	 * @param bundle
	 * @param type
	 */
	private void checkModuleDetails(Bundle bundle, String type) {
		// The second argument is passed as null. The check only needs a presenter, its view and
		// its module to exist, with the module type matching the requested name.
		ModulePresenter presenter = bundle.createModule(type, null);
		assertTrue("Check presenter", presenter != null);
		assertTrue("Check view ", presenter.getView() != null);
		assertTrue("Check module", presenter.getModule() != null);
		MirerexModule module = presenter.getModule();
		assertEquals("module type", type, module.getType());
	}

	/**
	 * Create a fader module and check out all the plugin components.
	 * 
	 */
	public void testFaderModule() {
		CoreBundle bundle = (CoreBundle) CoreBundle.getInstance();
		checkModuleDetails(bundle, "fader");
	}

	public void testJSynLineOut() {
		JSynBundle bundle = (JSynBundle) JSynBundle.getInstance();
		checkModuleDetails(bundle, "lineOut");
	}
	
	public void testSimpleAdd() {
		PatchModulePresenter topPatch = engine.getTopPatch();
		// sendAddModule only queues the add. The patch holds no modules until drainCommandQueue
		// runs.
		engine.sendAddModule( CoreBundle.getInstance(), topPatch, "fader" );
		engine.sendAddModule( CoreBundle.getInstance(), topPatch, "+" );
		drainCommandQueue( 1000 );
		
		MirerexModule[] modules = topPatch.getPatchModule().getModules();
		// Expects the top patch to hold exactly these two modules.
		assertEquals("two modules", 2, modules.length);
		DoubleValueModule doubleValueModel = null;
		AddModule addModule = null;
		// A reference stays null if no module of that class was added, and the jack lookups below
		// would then fail.
		for( MirerexModule module : modules ) {
			if( module instanceof DoubleValueModule ) {
				doubleValueModel = (DoubleValueModule) module;
			}
			if( module instanceof AddModule ) {
				addModule = (AddModule) module;
			}
		}
		
		InputDoubleJack setter = (InputDoubleJack) doubleValueModel.getJackByName( "in" );
		assertTrue( "Got in jack", setter != null );

		InputJack kicker = (InputJack) doubleValueModel.getJackByName( "kick" );
		assertTrue( "Got kick jack", kicker != null );

		OutputDoubleJack conOut = (OutputDoubleJack) doubleValueModel.getJackByName( "out" );
		
		InputJack A = (InputJack) addModule.getJackByName( "A" );
		
		InputDoubleJack B = (InputDoubleJack) addModule.getJackByName( "B" );
		
		OutputDoubleJack addOut = (OutputDoubleJack) addModule.getJackByName( "out" );
		
		// The fader output feeds A, while B is set directly.
		conOut.connect( A );

		// Set value of first input.
		PatchMessageDouble msg1 = new PatchMessageDouble( 23.0 );
		setter.passMessage( msg1 );
		assertTrue("Check setter of NoteGeneratorModel", Math.round(setter.getValue()) == 23);
		
		// Set value of second input.
		PatchMessageDouble msg2 = new PatchMessageDouble( 100.0 );
		B.passMessage( msg2 );
		assertTrue("Check B of AddModel", Math.round(B.getValue()) == 100);
		
		// Kick the generator so it will set the output.
		PatchMessageDouble msg3 = new PatchMessageDouble( 0.0 );
		// The kick pushes the fader's value of 23 through to A, so the sum should be 23 + 100 =
		// 123.
		kicker.passMessage( msg3 );
		
		double sum = addOut.getValue();
		System.out.println("sum = " + sum );
		// Check sum, all the work should be done by now.
		assertTrue("Check output of AddModel = " + sum, Math.round(addOut.getValue()) == 123);	
	}
	
	/**
	 * Fails the test unless the drain returns a positive value. An interrupt leaves the timeout at
	 * -1, so it fails too.
	 */
	private void drainCommandQueue( long msec )
	{
		long timeout = -1;
		try {
			timeout = engine.drainCommandQueue(msec);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		assertTrue("Check drain timeout = " + timeout, timeout > 0);
	}

}
