/*
 * Applet base that runs a sound source through a VariableCombFilter to stereo output, with faders
 * for delay time, feedback, sine modulation of the delay and dry/wet mix. Subclasses choose how
 * the engine starts and supply the source in setupSource, which start calls last, after combFilter
 * exists, so they can connect to combFilter.input.
 */
package selvilor;

import com.softsynth.jsyn.LineOut;
import com.softsynth.jsyn.SineOscillator;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthAlert;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.view.PortFader;
import com.softsynth.jsyn.view11x.ExponentialPortFader;

import java.applet.Applet;
import java.awt.GridLayout;

public abstract class DelayLab extends Applet {
   
 LineOut lineOut;
 VariableCombFilter combFilter;
 SineOscillator sineOsc;

 public void start() {
  setupEngine();
  setLayout(new GridLayout(0, 1));
  try {
   combFilter = new VariableCombFilter();

   // Oscillator that modulates the delay time.
   sineOsc = new SineOscillator();

   lineOut = new LineOut();

   // Modulate delay time by a small amount.
   sineOsc.output.connect(combFilter.delayTimeModulator);
   
   // Connect the comb filter's output to both channels of the LineOut.
   combFilter.output.connect(0, lineOut.input, 0);
   // The filter's single output feeds both LineOut channels, so left and right get the same
   // signal.
   combFilter.output.connect(0, lineOut.input, 1);
   
   // Start units
   sineOsc.start();
   combFilter.start();
   lineOut.start();
  } catch (SynthException e) {
   SynthAlert.showError(this, e);
   // On failure start returns here, so no faders or source are added.
   return;
  }
  
  add(new ExponentialPortFader(combFilter.delayTime, 0.5, 0.001, 1.0));
  add(new PortFader(combFilter.feedbackGain, 0.0, -1.0, 1.0));
  add(new PortFader(sineOsc.amplitude, "delayModDepth", 0.0, 0.0, 0.9));
  add(new ExponentialPortFader(sineOsc.frequency, "delayModRate", 0.3, 0.1, 20.0));
  add(new ExponentialPortFader(combFilter.dryMixGain, 0.001, 0.001, 1.0));
  add(new ExponentialPortFader(combFilter.wetMixGain, 0.5, 0.001, 1.0));
  setupSource();
  getParent().validate();
  getToolkit().sync();
 }
 
 public void setupEngine() {
  Synth.startEngine(0);
 }

 public abstract void setupSource();

 public void stop() {
  this.removeAll();
  // lineOut stays null when start failed before creating it.
  if (lineOut != null)
   lineOut.delete();
  Synth.stopEngine();
 }

}
