package com.mirerex.model.jsyn;

import com.jsyn.Synthesizer;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.unitgen.LineOut;
import com.jsyn.unitgen.Multiply;
import com.jsyn.unitgen.PeakFollower;
import com.jsyn.util.WaveRecorder;
import com.mirerex.gui.EasyFileChooser;

import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * Two-channel master stage. Each channel is a Multiply gain feeding LineOut and a PeakFollower. An
 * optional WAV recorder taps the same gain outputs.
 */
public class JSynMixer {
	private Synthesizer synth;

	private WaveRecorder recorder;
	private Multiply[] masterGains;
	private PeakFollower[] masterPeakFollowers;
	private LineOut lineOut;

	private File lastRecordingFile;
	private JFrame frame;

	public JSynMixer(Synthesizer synth) {
		this.synth = synth;

		synth.add(lineOut = new LineOut());

		// Create 2 summing tracks, one for each channel.
		masterGains = new Multiply[2];
		masterPeakFollowers = new PeakFollower[2];
		for (int i = 0; i < masterPeakFollowers.length; i++) {
			// Create two mono gain units as channel masters.
			synth.add(masterGains[i] = new Multiply());
			// Measure the actual value after the master gain.
			synth.add(masterPeakFollowers[i] = new PeakFollower());
			// Connect each track to one channel of the line.
			masterGains[i].output.connect(masterPeakFollowers[i].input);
			// Gain i drives part i of the line input, so index 0 is the left channel and index 1
			// is the right.
			masterGains[i].output.connect(0, lineOut.input, i);
			// Set gains to unity.
			masterGains[i].inputB.set(1.0);
			// The peak followers feed no started sink, so they must be started themselves or they
			// would never be run.
			masterPeakFollowers[i].start();
		}

		// Starting the LineOut is what pulls both master gains.
		lineOut.start();
	}

	public WaveRecorder openCapture() throws IOException {
		// Any earlier recording is stopped and closed first, so at most one recorder is connected
		// to the gains.
		stopCapture();
		closeCapture();

		File file = EasyFileChooser.chooseSaveFile(
				"Select a WAV file and folder for the audio capture.", frame,
				lastRecordingFile, ".wav");
		// If the chooser returns null, recorder has already been cleared above, and this method
		// returns null.
		if (file != null) {
			// For example, "take1" becomes "take1.wav".
			if (!file.getName().endsWith(".wav")) {
				file = new File(file.getParent(), file.getName() + ".wav");
			}

			lastRecordingFile = file;
			// Two channels, 24 bits per sample.
			recorder = new WaveRecorder(synth, file, 2, 24);
			System.out.println("Writing to WAV file "
					+ file.getAbsolutePath());

			// Connect outputs of Multiply units to inputs of WaveRecorder.
			for (int i = 0; i < masterGains.length; i++) {
				masterGains[i].output
						.connect(0, recorder.getInput(), i);
			}
		}
		return recorder;
	}

	public void startCapture() throws IOException {
		// Requires a prior openCapture() that returned a recorder; otherwise recorder is null.
		recorder.start();
	}

	public void stopCapture() throws IOException {
		if (recorder != null) {
			recorder.stop();
		}
	}

	public void closeCapture() throws IOException {
		if (recorder != null) {
			// Disconnect the recorder.
			for (int i = 0; i < masterGains.length; i++) {
				// Both channel inputs are disconnected before closing, so the gains no longer
				// drive a closed recorder.
				recorder.getInput().disconnectAll(i);
			}

			recorder.close();
			recorder = null;
		}
	}

	/**
	 * Each call adds another connection to the same gain inputs, and JSyn sums all outputs
	 * connected to one input. This makes each channel a summing bus.
	 */
	public void addTrack(UnitOutputPort leftOutput, UnitOutputPort rightOutput) {
		// Connect each side to the master gain of its channel.
		leftOutput.connect(masterGains[0].inputA);
		rightOutput.connect(masterGains[1].inputA);
	}

	public double getMasterVolume(int index) {
		// Index must be 0 or 1. Returns the first value of the follower's current output buffer.
		return masterPeakFollowers[index].output.getValues()[0];
	}

}
