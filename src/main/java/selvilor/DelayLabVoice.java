package selvilor;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.AppletFrame;
import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.Synth;

import java.awt.Label;

// Obtains a sound source from an audio input jack (can be a microphone or line input).
public class DelayLabVoice extends DelayLab {
    
 LineIn lineIn;
 
 AddUnit channelMixer;
 MultiplyUnit scaler;

 boolean isApplet = true;
 Label statusLabel;
 
 //  Main program for running as a separate window.
 public static void main(String[] args) {
  
  DelayLabVoice applet = new DelayLabVoice();
  AppletFrame frame = new AppletFrame("Play With It", applet);

  applet.isApplet = false;
  frame.resize(600, 200);
  frame.show();
  frame.test();
 }

 public void setupEngine() {
  // Overrides the base class's startEngine(0) with the same value ColorOrgan uses with LineIn.
  Synth.startEngine(32);
 }

 //  Feed the mixed line input into the comb filter.
 public void setupSource() {
  
  lineIn = new LineIn();
  
  channelMixer = new AddUnit();
  scaler = new MultiplyUnit();
   
  // Mixes both audio in channels.
  lineIn.output.connect(0, channelMixer.inputA, 0);
  lineIn.output.connect(1, channelMixer.inputB, 0);
  
  // Scales the mixed output in half first.
  channelMixer.output.connect(scaler.inputA);
  // Halving turns the sum into the average. With 0.8 on both channels, the result is 0.8, not 1.6.
  scaler.inputB.set(0.5);
  
  // Connects scaled output to inputs of comb filter.
  scaler.output.connect(combFilter.input);
  
  // Start units.
  lineIn.start();
  channelMixer.start();
  scaler.start();
 }

}
