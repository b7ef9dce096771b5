/* Stand-in for the synthesis library: keeps queued frames. */
package com.jsyn.ports;

import com.jsyn.data.SegmentedEnvelope;
import java.util.ArrayList;
import java.util.List;

public class UnitDataQueuePort extends UnitPort {
	private final List<double[]> queued = new ArrayList<>();

	public UnitDataQueuePort(String name) {
		super(name);
	}

	public void queue(SegmentedEnvelope data, int startFrame, int numFrames) {
		for (int i = startFrame; i < startFrame + numFrames; i++) {
			queued.add(data.getFrame(i));
		}
	}

	public void queue(SegmentedEnvelope data) {
		queue(data, 0, data.getNumFrames());
	}

	/**
	 * Queues through the sustain end once; JSyn also loops the sustain region until queueOff,
	 * which never happens here.
	 */
	public void queueOn(SegmentedEnvelope data) {
		int end = data.getSustainEnd();
		queue(data, 0, end < 0 ? data.getNumFrames() : Math.min(end + 1, data.getNumFrames()));
	}

	public void queueOff(SegmentedEnvelope data) {
		int end = data.getSustainEnd();
		if (end >= 0 && end + 1 < data.getNumFrames()) {
			queue(data, end + 1, data.getNumFrames() - end - 1);
		}
	}

	public void clear() {
		queued.clear();
	}

	public List<double[]> getQueuedFrames() {
		return List.copyOf(queued);
	}
}
