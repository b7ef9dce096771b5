/* Stand-in for the synthesis library: scope, blank view. */
package com.jsyn.scope;

import com.jsyn.Synthesizer;
import com.jsyn.ports.UnitOutputPort;

/**
 * Ignores the synthesizer and probes, so, unlike JSyn's scope, it draws nothing.
 */
public class AudioScope {
	public enum TriggerMode {
		AUTO, NORMAL
	}

	private final AudioScopeView view = new AudioScopeView();

	public AudioScope(Synthesizer synth) {
	}

	public void addProbe(UnitOutputPort output) {
	}

	public void setTriggerMode(TriggerMode mode) {
		view.trigger.setSelectedItem(mode);
	}

	public AudioScopeView getView() {
		return view;
	}

	public void start() {
	}

	public void stop() {
	}
}
