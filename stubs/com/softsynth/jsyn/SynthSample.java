/* Stand-in for the old synthesis API: a sound file; only its format is read, by javax.sound.sampled. */
package com.softsynth.jsyn;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public abstract class SynthSample {
	double sampleRate;

	public static int getFileType(String fileName) {
		String name = fileName.toLowerCase();
		if (name.endsWith(".aif") || name.endsWith(".aiff"))
			return 1;
		return name.endsWith(".wav") ? 2 : 0;
	}

	public void load(InputStream stream) throws IOException {
		try {
			sampleRate = AudioSystem.getAudioInputStream(new BufferedInputStream(stream)).getFormat().getSampleRate();
		} catch (UnsupportedAudioFileException e) {
			throw new IOException(e);
		}
	}

	public double getSampleRate() {
		return sampleRate;
	}
}
