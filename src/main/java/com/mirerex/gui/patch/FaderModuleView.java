package com.mirerex.gui.patch;

import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BorderLayout;

import javax.swing.JSlider;

/**
 * Module view with a vertical slider that sets the module's "in" jack.
 */
public class FaderModuleView extends ModuleView {

	public FaderModuleView(ModulePresenter presenter) {
		super(presenter);
		JSlider slider = new JSlider(JSlider.VERTICAL);
		// The slider shares the jack's range model, so moving it changes the jack. The module must
		// have an "in" jack that is an InputDoubleJack, or the cast fails.
		slider.setModel(((InputDoubleJack) presenter.getModule().getJackByName("in")).getBoundedRangeModel());
		add(slider, BorderLayout.CENTER);
	}
}
