/*
 * Checks how the jacks of core-bundle modules behave: which connections are refused, how the
 * compare module routes values and colours its outputs' partners, and how a fader's slider, its
 * jack editor and an exponential range model map onto an input's range. Values are read straight
 * after passMessage or setValue, with no wait.
 */
package com.mirerex.plugin;

import static com.mirerex.gui.patch.TestModuleView.find;

import com.mirerex.model.core.CoreBundle;

import java.awt.Color;
import java.util.List;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * Connections, messages and value ranges of jacks on core modules.
 */
public class TestJacks extends TestCase {

	private static MirerexModule make(String type) {
		return CoreBundle.getInstance().createModule(type, null).getModule();
	}

	public void testConnectRefusesDuplicatesDirectionsAndLoops() {
		MirerexModule fader = make("fader");
		MirerexModule add = make("+");
		Jack faderOut = fader.getJackByName("out");
		Jack addA = add.getJackByName("A");
		Jack addOut = add.getJackByName("out");

		faderOut.connect(addA);
		// Repeating the link, and linking back from + A, must add nothing.
		faderOut.connect(addA);
		addA.connect(faderOut);
		assertEquals("duplicate refused", 1, faderOut.getConnectedCount());
		assertEquals(1, addA.getConnectedCount());

		// Input to input, then output to output: both refused.
		fader.getJackByName("in").connect(add.getJackByName("B"));
		faderOut.connect(addOut);
		assertEquals("two inputs refused", 0, add.getJackByName("B").getConnectedCount());
		assertEquals("two outputs refused", 1, faderOut.getConnectedCount());

		// fader in already reaches + out through fader out and + A, so this link would close a
		// loop.
		addOut.connect(fader.getJackByName("in"));
		assertEquals("synchronous loop refused", 0, addOut.getConnectedCount());
		addOut.connect(addA);
		assertEquals("direct loop refused", 0, addOut.getConnectedCount());
		// B is expected not to make + send, so a path back through B closes no loop.
		addOut.connect(add.getJackByName("B"));
		assertEquals("input that does not kick closes no loop", 1, addOut.getConnectedCount());

		faderOut.disconnect(addA);
		assertEquals(0, faderOut.getConnectedCount());
		assertEquals(0, addA.getConnectedCount());
	}

	public void testCompareSwitchesOutputs() throws Exception {
		ModulePresenter presenter = CoreBundle.getInstance().createModule("compare", null);
		MirerexModule compare = presenter.getModule();
		// Outputs are taken by position: the third is expected to carry A when A exceeds B, the
		// fourth otherwise.
		OutputDoubleJack greater = (OutputDoubleJack) compare.getJacks()[2];
		OutputDoubleJack notGreater = (OutputDoubleJack) compare.getJacks()[3];
		SwingUtilities.invokeAndWait(() -> {
		});

		compare.getJackByName("B").passMessage(new PatchMessageDouble(5.0));
		compare.getJackByName("A").passMessage(new PatchMessageDouble(7.0));
		assertEquals(7.0, greater.getValue());
		assertEquals(Color.RED, greater.getPartner().getForeground());
		assertFalse(Color.RED.equals(notGreater.getPartner().getForeground()));

		// On a tie A goes to the fourth jack, the third keeps 7.0, and red moves to the active
		// output's partner.
		compare.getJackByName("A").passMessage(new PatchMessageDouble(5.0));
		assertEquals("A equal to B is not above it", 5.0, notGreater.getValue());
		assertEquals(7.0, greater.getValue());
		assertEquals(Color.BLACK, greater.getPartner().getForeground());
		assertEquals(Color.RED, notGreater.getPartner().getForeground());
	}

	public void testSliderEditorAndExponentialRange() throws Exception {
		ModulePresenter presenter = CoreBundle.getInstance().createModule("fader", null);
		InputDoubleJack in = (InputDoubleJack) presenter.getModule().getJackByName("in");
		OutputDoubleJack out = (OutputDoubleJack) presenter.getModule().getJackByName("out");
		JSlider slider = find(presenter.getView(), JSlider.class).get(0);

		// A quarter of RESOLUTION giving 25 means the new fader's input spans 0 to 100.
		slider.setValue(JackBoundedRangeModel.RESOLUTION / 4);
		assertEquals(25.0, in.getValue(), 1e-9);
		assertEquals("moving the slider kicks the module", 25.0, out.getValue(), 1e-9);

		// Fields are min, max and value in that order; only the value field fires, yet all three
		// must apply.
		List<JTextField> fields = find(in.getEditor(presenter), JTextField.class);
		fields.get(0).setText("-20");
		fields.get(1).setText("20");
		fields.get(2).setText("10");
		fields.get(2).postActionEvent();
		assertEquals(-20.0, in.getMin());
		assertEquals(20.0, in.getMax());
		assertEquals(10.0, out.getValue());
		// 10 sits (10 + 20) / 40 = 3/4 of the way up the range, so the slider reads RESOLUTION · 3
		// / 4.
		assertEquals("slider follows the jack", JackBoundedRangeModel.RESOLUTION * 3 / 4, slider.getValue());

		in.setMin(0.0);
		in.setMax(1000.0);
		JackExponentialRangeModel exponential = new JackExponentialRangeModel(in);
		exponential.setValue(0);
		assertEquals(0.0, in.getValue(), 1e-9);
		// A linear slider's middle on 0 to 1000 would give 500; the exponential one must give
		// between 10 and 100.
		exponential.setValue(JackBoundedRangeModel.RESOLUTION / 2);
		assertTrue("middle of an exponential slider is far below the middle of the range",
				in.getValue() > 10.0 && in.getValue() < 100.0);
		exponential.setValue(JackBoundedRangeModel.RESOLUTION);
		assertEquals(1000.0, in.getValue(), 1e-6);
		in.setValue(1.0);
		assertTrue(exponential.getValue() > 0 && exponential.getValue() < JackBoundedRangeModel.RESOLUTION / 4);
	}
}
