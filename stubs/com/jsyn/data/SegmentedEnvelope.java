/* Stand-in for the synthesis library: frames kept in memory. */
package com.jsyn.data;

import java.util.Objects;

public class SegmentedEnvelope {
	private final double[] data;
	private int numFrames;
	private int sustainEnd = -1;

	public SegmentedEnvelope(int maxFrames) {
		data = new double[2 * maxFrames];
	}

	public int getNumFrames() {
		return numFrames;
	}

	public void write(double[] pairs) {
		if (pairs.length > data.length || pairs.length % 2 != 0) {
			throw new IllegalArgumentException("cannot hold " + pairs.length + " values");
		}
		System.arraycopy(pairs, 0, data, 0, pairs.length);
		numFrames = pairs.length / 2;
	}

	public double[] getFrame(int frame) {
		Objects.checkIndex(frame, numFrames);
		return new double[] { data[2 * frame], data[2 * frame + 1] };
	}

	public int getSustainEnd() {
		return sustainEnd;
	}

	/**
	 * The begin frame is ignored here, while JSyn stores it as the loop's start.
	 */
	public void setSustainLoop(int begin, int end) {
		sustainEnd = end;
	}
}
