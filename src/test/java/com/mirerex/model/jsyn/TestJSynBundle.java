/*
 * Tests the JSyn bundle. Every listed type is created with a view whose partners and sliders match
 * its jacks. Audio jacks connect the underlying unit generator ports, and voices and note players
 * forward note messages. The segmented envelope queues frames and survives save and load, export
 * writes Circuit source, and the toolbar records a WAVE file. Each test gets a fresh patch, while
 * the bundle and engine are shared.
 */
package com.mirerex.model.jsyn;

import static com.mirerex.gui.patch.TestModuleView.find;
import static com.mirerex.gui.patch.TestModuleView.item;

import com.jsyn.ports.UnitDataQueuePort;
import com.jsyn.ports.UnitPort;
import com.jsyn.unitgen.MixerMono;
import com.jsyn.unitgen.UnitGate;
import com.jsyn.unitgen.UnitGenerator;
import com.jsyn.unitgen.VariableRateMonoReader;
import com.mirerex.gui.patch.JackPartner;
import com.mirerex.gui.patch.ModuleView;
import com.mirerex.model.MirerexEngine;
import com.mirerex.model.MirerexExporter;
import com.mirerex.model.MirerexLoader;
import com.mirerex.model.MirerexSaver;
import com.mirerex.model.core.PatchModule;
import com.mirerex.plugin.*;

import java.awt.Window;
import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

public class TestJSynBundle extends TestCase {
	/**
	 * JUnit builds a new instance for each test method, so every test starts with an empty patch.
	 */
	private Bundle bundle = JSynBundle.getInstance();
	private PatchModule patch = new PatchModule();

	private MirerexModule add(PatchModule into, String type, String name) {
		ModulePresenter presenter = bundle.createModule(type, name);
		into.addModule(presenter);
		return presenter.getModule();
	}

	/**
	 * Passes a double message straight to the named jack, as a wire would.
	 */
	private static void send(MirerexModule module, String jack, double value) {
		module.getJackByName(jack).passMessage(new PatchMessageDouble(value));
	}

	/**
	 * Works only for modules backed by one unit generator, since it casts to GenericUnitModule.
	 */
	private static UnitGenerator unit(MirerexModule module) {
		return ((GenericUnitModule) module).getSound();
	}

	public void testEveryTypeIsMadeWithItsView() throws Exception {
		List<ModulePresenter> made = new ArrayList<ModulePresenter>();
		for (ModuleInfo info : bundle.getModuleInfos()) {
			// Creates each type by its info name, which must come back as the module type.
			ModulePresenter presenter = bundle.createModule(info.getName(), null);
			assertEquals(info.getName(), presenter.getModule().getType());
			assertNotNull(info.getName(), presenter.getView());
			made.add(presenter);
		}
		// An empty event-thread task runs pending work before the views are searched.
		SwingUtilities.invokeAndWait(() -> {});
		for (ModulePresenter presenter : made) {
			MirerexModule module = presenter.getModule();
			String type = module.getType();
			int visible = 0;
			for (Jack jack : module.getJacks()) {
				visible += jack.isVisible() ? 1 : 0;
				if (type.startsWith("mix")) {
					// In mixer types, the gain and pan jacks are exactly the hidden ones.
					assertEquals(jack.getName(), jack.getName().matches("(gain|pan).*"), !jack.isVisible());
				}
				if (module instanceof GenericUnitModule && jack instanceof InputDoubleJack) {
					// Exponential slider models go only, and always, to double inputs whose names
					// start with gain, amplitude, frequency or a time-like word; all other double
					// inputs stay linear.
					assertEquals(type + " " + jack.getName(),
							jack.getName().matches("(gain|amplitude|frequency|time|delay|attack|hold|decay|release).*"),
							((InputDoubleJack) jack).getBoundedRangeModel() instanceof JackExponentialRangeModel);
				}
			}
			// Each visible jack gets a partner to plug cords into, and each hidden jack gets a
			// slider instead.
			assertEquals(type, visible, find(presenter.getView(), JackPartner.class).size());
			assertEquals(type, module.getJacks().length - visible, find(presenter.getView(), JSlider.class).size());
			if (module instanceof GenericUnitModule) {
				int parts = 0;
				// Reflects over the unit generator's public fields: each port yields one jack per
				// part, named by the field alone for a single part or by the field plus part index
				// otherwise, for example input0 to input3.
				for (Field field : unit(module).getClass().getFields()) {
					if (field.get(unit(module)) instanceof UnitPort port) {
						for (int j = 0; j < port.getNumParts(); j++) {
							Jack jack = module.getJackByName(field.getName() + (port.getNumParts() > 1 ? "" + j : ""));
							assertSame(type + " " + field.getName() + j, port, ((AudioJack) jack).getSynthPort());
							assertEquals(j, ((AudioJack) jack).getPartIndex());
						}
						parts += port.getNumParts();
					}
				}
				// The jack count equals the total number of port parts, so the module has no jacks
				// beyond its unit's ports.
				assertEquals(type, parts, module.getJacks().length);
			}
			if (module instanceof AudioScopeModule) {
				// The scope's own view must be nested inside the presenter's view.
				assertTrue(SwingUtilities.isDescendingFrom(((AudioScopeModule) module).scope.getView(), presenter.getView()));
			}
		}
	}

	public void testAudioJacksConnectUnitPorts() {
		Jack output = add(patch, "sineOsc", "osc").getJackByName("output");
		Jack input = add(patch, "lowPass", "filter").getJackByName("input");
		output.connect(input);
		// Connecting jacks connects the JSyn ports, and disconnecting undoes it.
		assertTrue(((AudioJack) input).getSynthPort().isConnected());
		output.disconnect(input);
		assertFalse(((AudioJack) input).getSynthPort().isConnected());
		Jack envelope = add(patch, "segEnv", "env").getJackByName("output");
		Jack dataQueue = add(patch, "monoRdr", "reader").getJackByName("dataQueue");
		output.connect(dataQueue);
		envelope.connect(input);
		// Both connects are refused, because an audio output cannot feed a data queue and an
		// envelope output cannot feed an audio input.
		assertEquals("data queues pair only with each other", 0, dataQueue.getConnectedCount() + envelope.getConnectedCount());

		MirerexModule mix = add(patch, "mix4x1", "mixer");
		MixerMono mixer = (MixerMono) unit(mix);
		// input2 sets part 2 of the mixer's input port, and the other parts stay at 0.
		send(mix, "input2", 0.25);
		assertEquals(0.25, mixer.input.get(2));
		assertEquals(0.0, mixer.input.get(0));

		// Connecting only the left jack still leaves both channel units' outputs wired.
		StereoOutModule out = (StereoOutModule) add(patch, "lineOut", "out");
		output.connect(out.getJackByName("left"));
		assertTrue(out.left.input.isConnected());
		assertTrue(out.left.output.isConnected());
		assertTrue(out.right.output.isConnected());
	}

	public void testVoicePlaysItsModules() {
		UnitVoiceModulePresenter presenter = (UnitVoiceModulePresenter) bundle.createModule("voice", "voice");
		PatchModule voice = presenter.getPatchModule();
		// aInput and aOutput modules inside the voice give the voice matching outer input and
		// output jacks, named after the modules.
		AudioInputJackModule frequency = (AudioInputJackModule) add(voice, "aInput", "frequency");
		AudioInputJackModule amplitude = (AudioInputJackModule) add(voice, "aInput", "amplitude");
		UnitGate gate = (UnitGate) unit(add(voice, "envAD", "env"));
		add(voice, "aOutput", "sound");
		assertTrue(voice.getJackByName("frequency") instanceof InputAudioJack);
		assertTrue(voice.getJackByName("amplitude") instanceof InputAudioJack);
		assertTrue(voice.getJackByName("sound") instanceof OutputAudioJack);

		// An on message with 330 sets the frequency tie point and opens the gate; off closes the
		// gate.
		send(voice, "on", 330);
		assertEquals(330.0, frequency.tiePoint.input.get(0));
		assertEquals(1.0, gate.input.getValue());
		send(voice, "off", 0);
		assertEquals(0.0, gate.input.getValue());
		PatchModule outer = ((UnitVoiceModulePresenter) bundle.createModule("voice", "outer")).getPatchModule();
		// Nested in another voice that has no amplitude jack, the inner amplitude input receives
		// full scale, 1.0.
		outer.addModule(presenter);
		send(outer, "on", 330);
		assertEquals("full scale without an amplitude jack", 1.0, amplitude.tiePoint.input.get(0));

		// Renaming the aInput module renames the voice's jack, and removing the module removes the
		// jack.
		frequency.setName("pitch");
		assertNull(voice.getJackByName("frequency"));
		assertNotNull(voice.getJackByName("pitch"));
		voice.removeModule(frequency);
		assertNull(voice.getJackByName("pitch"));
	}

	public void testNotePlayerPlaysItsPatch() {
		// The notePlayer drives the envelope in the same patch without any connection between
		// them.
		MirerexModule player = add(patch, "notePlayer", "player");
		UnitGate gate = (UnitGate) unit(add(patch, "envAD", "env"));
		send(player, "on", 220);
		assertEquals(1.0, gate.input.getValue());
		send(player, "off", 0);
		assertEquals(0.0, gate.input.getValue());
	}

	public void testSegmentedEnvelopeQueuesAndSaves() throws Exception {
		ModulePresenter presenter = bundle.createModule("segEnv", "env");
		patch.addModule(presenter);
		SegmentedEnvelopeModule env = (SegmentedEnvelopeModule) presenter.getModule();
		MirerexModule reader = add(patch, "monoRdr", "reader");
		env.getJackByName("output").connect(reader.getJackByName("dataQueue"));
		UnitDataQueuePort queue = ((VariableRateMonoReader) unit(reader)).dataQueue;
		// Sets point 3 to (0.25, 0.1); the spinners then set sustain begin and end and release
		// begin and end to 2, 2, 1 and 3, as the reloaded values confirm.
		env.getPoints().setPoint(3, 0.25, 0.1);
		List<Integer> loops = Arrays.asList(2, 2, 1, 3);
		for (int i = 0; i < 4; i++) {
			find(presenter.getView(), JSpinner.class).get(i).setValue(loops.get(i));
		}
		// Checks what on, off and queue leave queued under these loop settings; the single frame
		// left after off is point 3.
		send(env, "on", 0);
		send(env, "on", 0);
		assertEquals(3, queue.getQueuedFrames().size());
		send(env, "off", 0);
		assertEquals(1, queue.getQueuedFrames().size());
		assertTrue(Arrays.equals(new double[] { 0.25, 0.1 }, queue.getQueuedFrames().get(0)));
		send(env, "queue", 0);
		assertEquals(4, queue.getQueuedFrames().size());
		// Clicking the first checkbox turns immediate mode off, which the loaded copy reports; the
		// next on then adds three frames to the four already queued.
		find(presenter.getView(), JCheckBox.class).get(0).doClick();
		send(env, "on", 0);
		assertEquals(7, queue.getQueuedFrames().size());

		File file = File.createTempFile("segEnv", ".xml");
		file.deleteOnExit();
		// Registers the bundle only if it is absent, because the engine is shared and another test
		// may already have added it.
		if (MirerexEngine.getInstance().getBundle("jsyn") == null) {
			MirerexEngine.getInstance().addBundle(bundle);
		}
		new MirerexSaver().save(patch, file);
		PatchModule loaded = new PatchModule();
		new MirerexLoader().load(file, loaded);
		SegmentedEnvelopeModule copy = (SegmentedEnvelopeModule) loaded.getModules()[0];
		assertFalse(copy.isImmediate());
		assertEquals(4, copy.getPoints().size());
		for (int i = 0; i < 4; i++) {
			assertTrue(Arrays.equals(env.getPoints().getPoint(i), copy.getPoints().getPoint(i)));
		}
		assertEquals(loops, Arrays.asList(copy.getPoints().getSustainBegin(), copy.getPoints()
				.getSustainEnd(), copy.getPoints().getReleaseBegin(), copy.getPoints().getReleaseEnd()));
		// The loaded view's controls must show the loaded settings rather than defaults.
		ModuleView view = loaded.getModulePresenters().get(0).getView();
		assertFalse("view shows the opened flag", find(view, JCheckBox.class).get(0).isSelected());
		for (int i = 0; i < 4; i++) {
			assertEquals(loops.get(i), find(view, JSpinner.class).get(i).getValue());
		}
		// The envelope-to-reader connection must survive loading.
		assertSame(loaded.getModules()[1].getJackByName("dataQueue"), copy.getJackByName("output").getConnected(0));
	}

	public void testExportWritesSource() {
		MirerexModule osc = add(patch, "sineOsc", "osc");
		osc.getJackByName("output").connect(add(patch, "lowPass", "filter").getJackByName("input"));
		// mix4x2's output1 exports as a part-indexed connect call.
		add(patch, "mix4x2", "mixer").getJackByName("output1").connect(add(patch, "highPass", "high").getJackByName("input"));
		add(patch, "segEnv", "env").getJackByName("output").connect(add(patch, "monoRdr", "reader").getJackByName("dataQueue"));
		UnitVoiceModulePresenter presenter = (UnitVoiceModulePresenter) bundle.createModule("voice", "voice");
		patch.addModule(presenter);
		PatchModule voice = presenter.getPatchModule();
		add(voice, "aInput", "frequency");
		add(voice, "envAD", "gate");
		StringWriter text = new StringWriter();
		// Exports into a string under the class name Patch, then checks sample lines for
		// declarations, connections, port setups, envelope queueing and the nested voice class
		// with its note-on forwarding.
		new MirerexExporter(text, "Patch").exportSource(patch);
		String source = text.toString();
		for (String line : new String[] { "public class Patch extends Circuit {", "com.jsyn.unitgen.SineOscillator osc;",
				"add( osc = new com.jsyn.unitgen.SineOscillator() );", "add( mixer = new com.jsyn.unitgen.MixerStereo(4) );",
				"osc.output.connect(filter.input);", "mixer.output.connect(1, high.input, 0);",
				"osc.frequency.setup(0.0, 440.0, 10000.0);", "mixer.input.set(1, 0.0);",
				"env = new SegmentedEnvelope( envData );", "filter.Q.setup(0.1, 1.0, 100.0);", "voice.frequency.setup(",
				"reader.dataQueue.queueOn( env);", "reader.dataQueue.queueOff( env);",
				"public class InnerVoice extends Circuit {", "add( voice = new InnerVoice() );",
				"voice.noteOn( frequency, amplitude, timeStamp );",
				"addPort( frequency = frequencyPassThrough.input, \"frequency\");",
				"this.frequency.set( frequency, timeStamp );", "gate.input.on( timeStamp );" }) {
			assertTrue(line + "\n" + source, source.contains(line));
		}
	}

	public void testToolBarRecordsMasterMix() throws Exception {
		// The toolbar over the master mixer must show two progress bars.
		final JSynToolBar toolbar = new JSynToolBar(JSynBundle.getMixer());
		assertEquals(2, find(toolbar, JProgressBar.class).size());
		final File dir = Files.createTempDirectory("record").toFile();
		// Record goes through invokeLater because it shows a file chooser; the loop polls up to
		// 100 times at 100 ms for a showing window that contains one.
		SwingUtilities.invokeLater(() -> item(toolbar, "Record").doClick());
		JFileChooser chooser = null;
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && !find(window, JFileChooser.class).isEmpty()) {
					chooser = find(window, JFileChooser.class).get(0);
				}
			}
		}
		final JFileChooser dialog = chooser;
		SwingUtilities.invokeAndWait(() -> {
			// The chosen name has no extension, and the recording is expected at take.wav.
			dialog.setSelectedFile(new File(dir, "take"));
			dialog.approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> item(toolbar, "Stop").doClick());
		File take = new File(dir, "take.wav");
		dir.deleteOnExit();
		take.deleteOnExit();
		// Reads the file back through AudioSystem, so it must carry a valid WAVE header.
		assertEquals(AudioFileFormat.Type.WAVE, AudioSystem.getAudioFileFormat(take).getType());
	}
}
