/*
 * Supplies the DelayLab source by loading a sound file on a background thread and looping it into
 * the comb filter. The loader reads the file from the applet code base or, when run through main,
 * from the local file system, and only on success connects a sample player and updates the status
 * label.
 */
package selvilor;

import com.softsynth.jsyn.AppletFrame;
import com.softsynth.jsyn.SampleReader_16V1;
import com.softsynth.jsyn.SynthAlert;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthSample;
import com.softsynth.jsyn.SynthSampleAIFF;
import com.softsynth.jsyn.SynthSampleWAV;

import java.awt.Label;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

// Obtains a sound source from a looping sample file.
public class DelayLabSample extends DelayLab {
    
 SampleReader_16V1 samplePlayer;

 boolean isApplet = true;
 Label statusLabel;

 static final String FILENAME1 = "chewymonkeys.wav";
 
 //  Main program for running as a separate window.
 public static void main(String[] args) {
  
  DelayLabSample applet = new DelayLabSample();
  AppletFrame frame = new AppletFrame("Play With It", applet);

  // Makes readHolderFromFile open a local file instead of a URL relative to the code base.
  applet.isApplet = false;
  frame.resize(600, 460);
  frame.show();
  frame.test();
 }

 //  Load the sound file in the background.
 public void setupSource() {
  add(statusLabel = new Label("Wait for sample to be loaded.", Label.CENTER));
  // Loading runs outside the start call, so the faders appear before the sample is ready.
  SLoader loader = new SLoader(FILENAME1);
  loader.start();
 }
 
 private void useSample(SynthSample sample) {
  samplePlayer = new SampleReader_16V1();
  // Playing at the sample's own rate keeps its original pitch.
  samplePlayer.rate.set(sample.getSampleRate());

  // Connect SampleReader to CombFilter.
  samplePlayer.output.connect(combFilter.input);
  samplePlayer.start();
  // The sample is queued as a loop so it repeats.
  samplePlayer.samplePort.queueLoop(sample);
 }

 class SLoader extends Thread {
  String fileName;

  public SLoader(String pFileName) {
   fileName = pFileName;
  }

  public void run() {
   SynthSample sample;
   sample = readHolderFromFile("samples/" + fileName);
   // A null sample means reading failed; the error was already shown and the label keeps its wait
   // message.
   if (sample != null) {
    useSample(sample);
    statusLabel.setText("Sample loaded.");
   }
  }
 }

 //  Load sample file into a sample holder.
 public SynthSample readHolderFromFile(String fileName) throws SynthException { 
  InputStream stream = null;
  SynthSample sample = null;
  
  try {
   if (isApplet) {
    System.out.println("CodeBase = " + getCodeBase());
    System.out.println("Path = " + getCodeBase());
    URL sampleURL = new URL(getCodeBase(), fileName);
    stream = sampleURL.openConnection().getInputStream();
   } else {
    stream = new FileInputStream(fileName);
   }

    //    Call different allocator based on filename suffix.
   switch (SynthSample.getFileType(fileName)) {
   case 1: sample = new SynthSampleAIFF(); break;
   case 2: sample = new SynthSampleWAV();  break;
   default:
    SynthAlert.showError("Unrecognized sample file suffix.");
    break;
   }
   
    //    stream data into allocated sample holder.
   sample.load(stream);

  } catch (IOException e) {
   // Returning null tells the loader thread to skip playback.
   SynthAlert.showError(e);
   sample = null;
  } catch (SecurityException e) {
   SynthAlert.showError(e);
  } finally {
   if (stream != null) {
    try {
     stream.close();
    } catch (IOException e) {
     SynthAlert.showError(e);
    }
   }
  }
  return (sample);
 }

}
