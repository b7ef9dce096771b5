/* Stand-in for the synthesis library: editable envelope points. */
package com.jsyn.swing;

import com.jsyn.data.SegmentedEnvelope;
import java.util.ArrayList;
import java.util.List;

public class EnvelopePoints {
	private final List<double[]> points = new ArrayList<>();
	private String name;
	private int sustainBegin = -1, sustainEnd = -1, releaseBegin = -1, releaseEnd = -1;
	private boolean dirty;

	public void setName(String name) {
		this.name = name;
	}

	public void add(double duration, double value) {
		points.add(new double[] { duration, value });
		dirty = true;
	}

	public void setPoint(int i, double duration, double value) {
		points.set(i, new double[] { duration, value });
		dirty = true;
	}

	public void removePoint(int i) {
		points.remove(i);
		dirty = true;
	}

	public void clear() {
		points.clear();
		dirty = true;
	}

	public int size() {
		return points.size();
	}

	public double[] getPoint(int i) {
		return points.get(i).clone();
	}

	public int getSustainBegin() {
		return sustainBegin;
	}

	public int getSustainEnd() {
		return sustainEnd;
	}

	public int getReleaseBegin() {
		return releaseBegin;
	}

	public int getReleaseEnd() {
		return releaseEnd;
	}

	public void setSustainLoop(int begin, int end) {
		sustainBegin = begin;
		sustainEnd = end;
		dirty = true;
	}

	public void setReleaseLoop(int begin, int end) {
		releaseBegin = begin;
		releaseEnd = end;
		dirty = true;
	}

	public void updateEnvelope(SegmentedEnvelope envelope) {
		double[] pairs = new double[2 * points.size()];
		for (int i = 0; i < points.size(); i++) {
			System.arraycopy(points.get(i), 0, pairs, 2 * i, 2);
		}
		envelope.write(pairs);
		// Only the sustain loop reaches the envelope here, while JSyn's EnvelopePoints also copies
		// the release loop set by setReleaseLoop.
		envelope.setSustainLoop(sustainBegin, sustainEnd);
		dirty = false;
	}

	public void updateEnvelopeIfDirty(SegmentedEnvelope envelope) {
		if (dirty) {
			updateEnvelope(envelope);
		}
	}
}
