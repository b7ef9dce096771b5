/*
 * Registers the JSyn-backed module types of the plugin and owns the JSyn synthesizer and master
 * mixer shared across the process. addClasses maps each request string to a group and either a
 * presenter class through addModule or a JSyn unit class through addJSynUnit. addJSynUnit wraps
 * the class in a JSynModuleInfo, which later creates the unit and adds it to the shared
 * synthesizer. The bundle, synthesizer and mixer are static and built lazily, so getInstance,
 * getSynthesizer and getMixer return the same object on every later call. start and stop drive
 * that one synthesizer at a rate of 44100 Hz.
 */
package com.mirerex.model.jsyn;

import com.jsyn.JSyn;
import com.jsyn.Synthesizer;
import com.jsyn.unitgen.Add;
import com.jsyn.unitgen.AsymptoticRamp;
import com.jsyn.unitgen.Compare;
import com.jsyn.unitgen.ContinuousRamp;
import com.jsyn.unitgen.Divide;
import com.jsyn.unitgen.EdgeDetector;
import com.jsyn.unitgen.EnvelopeAttackDecay;
import com.jsyn.unitgen.EnvelopeDAHDSR;
import com.jsyn.unitgen.ExponentialRamp;
import com.jsyn.unitgen.FilterAllPass;
import com.jsyn.unitgen.FilterBandPass;
import com.jsyn.unitgen.FilterBandStop;
import com.jsyn.unitgen.FilterHighPass;
import com.jsyn.unitgen.FilterHighShelf;
import com.jsyn.unitgen.FilterLowPass;
import com.jsyn.unitgen.FilterLowShelf;
import com.jsyn.unitgen.FilterPeakingEQ;
import com.jsyn.unitgen.ImpulseOscillator;
import com.jsyn.unitgen.ImpulseOscillatorBL;
import com.jsyn.unitgen.Latch;
import com.jsyn.unitgen.LatchZeroCrossing;
import com.jsyn.unitgen.LinearRamp;
import com.jsyn.unitgen.Maximum;
import com.jsyn.unitgen.Minimum;
import com.jsyn.unitgen.Multiply;
import com.jsyn.unitgen.MultiplyAdd;
import com.jsyn.unitgen.PeakFollower;
import com.jsyn.unitgen.PhaseShifter;
import com.jsyn.unitgen.PinkNoise;
import com.jsyn.unitgen.PitchDetector;
import com.jsyn.unitgen.PowerOfTwo;
import com.jsyn.unitgen.PulseOscillator;
import com.jsyn.unitgen.PulseOscillatorBL;
import com.jsyn.unitgen.RangeConverter;
import com.jsyn.unitgen.RedNoise;
import com.jsyn.unitgen.SawtoothOscillator;
import com.jsyn.unitgen.SawtoothOscillatorBL;
import com.jsyn.unitgen.SawtoothOscillatorDPW;
import com.jsyn.unitgen.SchmidtTrigger;
import com.jsyn.unitgen.Select;
import com.jsyn.unitgen.SineOscillator;
import com.jsyn.unitgen.SineOscillatorPhaseModulated;
import com.jsyn.unitgen.SquareOscillator;
import com.jsyn.unitgen.SquareOscillatorBL;
import com.jsyn.unitgen.Subtract;
import com.jsyn.unitgen.VariableRateMonoReader;
import com.jsyn.unitgen.WhiteNoise;
import com.mirerex.plugin.Bundle;

import java.util.logging.Logger;

import javax.swing.JToolBar;

public class JSynBundle extends Bundle {
	private static Logger logger = Logger.getLogger(JSynBundle.class.getName());

	/**
	 * Single bundle handed out by getInstance; stays null until its first call.
	 */
	private static Bundle instance = null;
	/**
	 * Shared by every JSynModuleInfo and by the mixer, so all units created by this bundle's
	 * modules live in one synthesizer.
	 */
	private static Synthesizer synth;

	/**
	 * Group labels passed as the first argument of each registration in addClasses.
	 */
	private static String GROUP_SOURCES = "sources";
	private static String GROUP_MISC = "misc";
	private static String GROUP_CONTROL = "control";
	private static String GROUP_ANALYSIS = "analysis";
	private static String GROUP_MATH = "math";
	private static String GROUP_FILTERS = "filters";
	private static String GROUP_EFFECTS = "effects";
	private static String GROUP_MIXERS = "mixers";
	private static String GROUP_DATA = "data";
	/**
	 * Static like the synthesizer, so every bundle shares one mixer; only getMixer creates it.
	 */
	private static JSynMixer mixer;
	/**
	 * Instance field, unlike the mixer; getToolbar builds it on first request.
	 */
	private JToolBar toolbar;

	/**
	 * Rate passed to the synthesizer in start; nothing in this class changes it.
	 */
	private int sampleRate = 44100;

	/**
	 * Lazily creates the bundle on the first call; later calls return that same object.
	 */
	public static Bundle getInstance() {
		if (instance == null) {
			instance = new JSynBundle();
		}
		return instance;
	}

	/**
	 * Creates the synthesizer on first use; start, stop, getMixer and JSynModuleInfo all reach it
	 * through here, so whichever runs first creates it.
	 */
	public static Synthesizer getSynthesizer() {
		if (synth == null) {
			synth = JSyn.createSynthesizer();
		}
		return synth;
	}

	@Override
	public String getName() {
		return "jsyn";
	}

	@Override
	public void addClasses() {
		// lineOut and voice are registered with a null group, unlike the other entries.
		addModule(null, "lineOut", StereoOutModule.class);
		addModule("voice", UnitVoiceModulePresenter.class);

		// Each call without a fourth argument uses the request string as the module's name as well.
		addJSynUnit(GROUP_SOURCES, "sineOsc", SineOscillator.class);
		addJSynUnit(GROUP_SOURCES, "sineOscPM",
				SineOscillatorPhaseModulated.class);
		addJSynUnit(GROUP_SOURCES, "sawOsc", SawtoothOscillator.class);
		addJSynUnit(GROUP_SOURCES, "sawOscBL", SawtoothOscillatorBL.class);
		addJSynUnit(GROUP_SOURCES, "sawOsDPW", SawtoothOscillatorDPW.class);
		addJSynUnit(GROUP_SOURCES, "squareOsc", SquareOscillator.class);
		addJSynUnit(GROUP_SOURCES, "squareOscBL", SquareOscillatorBL.class);
		addJSynUnit(GROUP_SOURCES, "impulse", ImpulseOscillator.class);
		addJSynUnit(GROUP_SOURCES, "impulseBL", ImpulseOscillatorBL.class);
		addJSynUnit(GROUP_SOURCES, "pulseOsc", PulseOscillator.class);
		addJSynUnit(GROUP_SOURCES, "pulseOscBL", PulseOscillatorBL.class);
		addJSynUnit(GROUP_SOURCES, "whiteNoise", WhiteNoise.class);
		addJSynUnit(GROUP_SOURCES, "redNoise", RedNoise.class);
		addJSynUnit(GROUP_SOURCES, "pinkNoise", PinkNoise.class);

		addModule(GROUP_MISC, "notePlayer", NotePlayerModel.class);
		addModule(GROUP_MISC, "aInput", AudioInputJackModule.class);
		addModule(GROUP_MISC, "aOutput", AudioOutputJackModule.class);
		addModule(GROUP_MISC, "scope", AudioScopeModule.class,
				ScopeModuleView.class);

		addJSynUnit(GROUP_ANALYSIS, "edgeDetector", EdgeDetector.class);
		addJSynUnit(GROUP_ANALYSIS, "peakFollower", PeakFollower.class);
		addJSynUnit(GROUP_ANALYSIS, "pitchDetector", PitchDetector.class);
		addJSynUnit(GROUP_ANALYSIS, "schmidtTrigger", SchmidtTrigger.class);

		addJSynUnit(GROUP_CONTROL, "DAHDSR", EnvelopeDAHDSR.class);
		addJSynUnit(GROUP_CONTROL, "envAD", EnvelopeAttackDecay.class);
		addJSynUnit(GROUP_CONTROL, "latch", Latch.class);
		addJSynUnit(GROUP_CONTROL, "latchZC", LatchZeroCrossing.class);
		addJSynUnit(GROUP_CONTROL, "rampLin", LinearRamp.class);
		addJSynUnit(GROUP_CONTROL, "rampCon", ContinuousRamp.class);
		addJSynUnit(GROUP_CONTROL, "rampAsym", AsymptoticRamp.class);
		addJSynUnit(GROUP_CONTROL, "rampExp", ExponentialRamp.class);
		addJSynUnit(GROUP_CONTROL, "select", Select.class);

		addModule(GROUP_DATA, "segEnv", SegmentedEnvelopeModulePresenter.class);
		addJSynUnit(GROUP_DATA, "monoRdr", VariableRateMonoReader.class);

		// The math units use the four-argument form: a request string such as "a+" becomes the
		// module's name, and "aplus" is passed to JSynModuleInfo, which hands it to ModuleInfo as
		// its legal string.
		addJSynUnit(GROUP_MATH, "a+", Add.class, "aplus");
		addJSynUnit(GROUP_MATH, "a-", Subtract.class, "aminus");
		addJSynUnit(GROUP_MATH, "a*", Multiply.class, "atimes");
		addJSynUnit(GROUP_MATH, "a*+", MultiplyAdd.class, "amuladd");
		addJSynUnit(GROUP_MATH, "a/", Divide.class, "adivide");
		addJSynUnit(GROUP_MATH, "a>", Compare.class, "agt");
		addJSynUnit(GROUP_MATH, "aPower2", PowerOfTwo.class);
		addJSynUnit(GROUP_MATH, "aMin", Minimum.class);
		addJSynUnit(GROUP_MATH, "aMax", Maximum.class);
		addJSynUnit(GROUP_MATH, "aRanger", RangeConverter.class);

		addJSynUnit(GROUP_FILTERS, "lowPass", FilterLowPass.class);
		addJSynUnit(GROUP_FILTERS, "bandPass", FilterBandPass.class);
		addJSynUnit(GROUP_FILTERS, "bandStop", FilterBandStop.class);
		addJSynUnit(GROUP_FILTERS, "highPass", FilterHighPass.class);
		addJSynUnit(GROUP_FILTERS, "allPass", FilterAllPass.class);
		addJSynUnit(GROUP_FILTERS, "lowShelf", FilterLowShelf.class);
		addJSynUnit(GROUP_FILTERS, "highShelf", FilterHighShelf.class);
		addJSynUnit(GROUP_FILTERS, "peakingEQ", FilterPeakingEQ.class);

		addJSynUnit(GROUP_EFFECTS, "phaseShifter", PhaseShifter.class);
		addJSynUnit(GROUP_EFFECTS, "delay1", Delay1.class);

		addModule(GROUP_MIXERS, "mix4x1", MixerMono4Presenter.class);
		addModule(GROUP_MIXERS, "mix8x1", MixerMono8Presenter.class);
		addModule(GROUP_MIXERS, "mix4x2", MixerStereo4Presenter.class);
		addModule(GROUP_MIXERS, "mix8x2", MixerStereo8Presenter.class);
	}

	private void addJSynUnit(String group, String request, Class<?> synthClass) {
		// Reuses the request string as the fourth argument, so name and legal string match, e.g.
		// "sineOsc" for both.
		addJSynUnit(group, request, synthClass, request);
	}

	private JSynModuleInfo addJSynUnit(String group, String request,
			Class<?> synthClass, String name) {
		// JSynModuleInfo pairs the JSyn class with a GenericUnitModule presenter; the unit itself
		// is instantiated only when makeModulePresenter runs, not at registration.
		JSynModuleInfo moduleInfo = new JSynModuleInfo(group, request,
				synthClass, name);
		addModuleInfo(moduleInfo);
		// Returned for callers that want the info object; the three-argument overload discards it.
		return moduleInfo;
	}

	@Override
	public void start() {
		logger.info("Start JSyn synthesizer using default stereo output at "
				+ sampleRate + " Hz");

		// Goes through getSynthesizer, so starting works even when no module or mixer has created
		// the synthesizer yet.
		getSynthesizer().start(sampleRate);

	}

	@Override
	public void stop() {
		// Stops the one shared synthesizer, so audio stops for every unit added to it, the mixer's
		// included.
		getSynthesizer().stop();
	}

	@Override
	public JToolBar getToolbar() {
		if (toolbar == null) {
			// Building the toolbar calls getMixer, so the first toolbar request also creates the
			// mixer, whose constructor adds and starts its LineOut, gains and peak followers in
			// the synthesizer.
			toolbar = new JSynToolBar(getMixer());
		}
		return toolbar;
	}

	/**
	 * Lazily builds the single master mixer on the shared synthesizer; later calls return the same
	 * mixer.
	 */
	public static JSynMixer getMixer() {
		if (mixer == null) {
			mixer = new JSynMixer(getSynthesizer());
		}
		return mixer;
	}

}
