/* Stand-in for the synthesis library: writes an empty WAV file. */
package com.jsyn.util;

import com.jsyn.Synthesizer;
import com.jsyn.ports.UnitInputPort;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class WaveRecorder {
	private final File file;
	private final AudioFormat format;
	private final UnitInputPort input;

	public WaveRecorder(Synthesizer synth, File file, int channels, int bits) {
		this.file = file;
		format = new AudioFormat(synth.getFrameRate(), bits, channels, true, false);
		input = new UnitInputPort(channels, "input");
	}

	public UnitInputPort getInput() {
		return input;
	}

	/**
	 * Begins no recording, unlike JSyn's recorder, which writes the input samples to the file.
	 */
	public void start() {
	}

	public void stop() {
	}

	public void close() throws IOException {
		AudioInputStream empty = new AudioInputStream(new ByteArrayInputStream(new byte[0]), format, 0);
		AudioSystem.write(empty, AudioFileFormat.Type.WAVE, file);
	}
}
