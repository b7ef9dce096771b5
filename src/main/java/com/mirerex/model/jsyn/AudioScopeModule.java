/*
 * Displays whatever is patched into its input jack. The jack feeds a PassThrough unit added to the
 * shared synthesizer, and an AudioScope probes that unit's output. The scope starts in the
 * constructor and is stopped when the module is deleted.
 */
package com.mirerex.model.jsyn;

import com.jsyn.Synthesizer;
import com.jsyn.scope.AudioScope;
import com.jsyn.unitgen.PassThrough;
import com.mirerex.plugin.MirerexModule;

public class AudioScopeModule extends MirerexModule {
	AudioScope scope;
	private PassThrough mixer;

	public AudioScopeModule() {
		Synthesizer synth = JSynBundle.getSynthesizer();
		synth.add(mixer = new PassThrough());
		scope = new AudioScope(synth);
		scope.addProbe(mixer.output);
		InputAudioJack wjack = new InputAudioJack(this, "input", "input to probe");
		wjack.setUnitInputPort(mixer.input);
		scope.setTriggerMode(AudioScope.TriggerMode.NORMAL);
		scope.getView().setControlsVisible(true);
		scope.start();
	}

	@Override
	public void onDelete() {
		scope.stop();
	}
}
