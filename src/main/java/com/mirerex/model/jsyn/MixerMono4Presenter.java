/*
 * Builds a mixer module around a JSyn MixerMono or a subclass and adds the unit to the shared
 * synthesizer. It puts a vertical slider in the view for every jack the module hides.
 */
package com.mirerex.model.jsyn;

import com.jsyn.unitgen.MixerMono;
import com.mirerex.gui.patch.ModuleView;
import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.ModulePresenter;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * A mixer of four mono inputs. The view has a slider for each hidden gain and pan jack.
 */
public class MixerMono4Presenter extends ModulePresenter {

	public MixerMono4Presenter() {
		this(new MixerMono(4));
	}

	/**
	 * Subclasses pass a larger or stereo mixer through this constructor, so all share one view
	 * layout.
	 */
	protected MixerMono4Presenter(MixerMono mixer) {
		super(new MixerUnitModule());
		JSynBundle.getSynthesizer().add(mixer);
		((MixerUnitModule) getModule()).setup(mixer);
		ModuleView view = new ModuleView(this);
		JPanel sliders = new JPanel();
		for (Jack jack : getModule().getJacks()) {
			// Every hidden jack is cast to InputDoubleJack, so setup must hide only double inputs;
			// the slider shares that jack's range model, so each moves with the other.
			if (!jack.isVisible()) {
				JSlider slider = new JSlider(JSlider.VERTICAL);
				slider.setModel(((InputDoubleJack) jack).getBoundedRangeModel());
				slider.setToolTipText(jack.getName());
				sliders.add(slider);
			}
		}
		view.add(sliders, BorderLayout.CENTER);
		// Always installs the view built here, replacing any the superclass set.
		setView(view);
	}
}
