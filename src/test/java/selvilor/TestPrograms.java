/*
 * Opens the programs in an AppletFrame and checks what they draw, load and compute, and tests
 * smaller pieces directly: the FFT controller's transforms, the cuber, the star's bounce, the
 * colour filter and sample reading. Tests that call open keep the applet and frame in fields so
 * tearDown can stop and dispose of them; the others build objects with no window. Slow work is
 * polled through waitFor rather than given a fixed sleep.
 */
package selvilor;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.AppletFrame;
import com.softsynth.jsyn.view.PortFader;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.BooleanSupplier;

import junit.framework.TestCase;

/**
 * The selvilor programs run on the stand-in, and the rules they rest on.
 */
public class TestPrograms extends TestCase {

  private Applet applet;
  private AppletFrame frame;

  private void open(Applet a) {
    applet = a;
    frame = new AppletFrame("test", a);
    frame.setSize(600, 460);
    frame.setVisible(true);
    frame.test();
    // Lays out the frame's components, so the views have the sizes the FFT drawing test divides
    // by.
    frame.validate();
  }

  protected void tearDown() throws Exception {
    if (frame != null) {
      applet.stop();
      frame.dispose();
    }
    super.tearDown();
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Polls every 50 ms for up to 100 tries, about 5 s, then asserts once more so a timeout fails
    // the test.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
      Thread.sleep(50);
    assertTrue(done.getAsBoolean());
  }

  public void testColorOrganDrawsMovingStar() throws Exception {
    ColorOrgan organ = new ColorOrgan();
    open(organ);
    ColorOrgan.OrganCanvas canvas = (ColorOrgan.OrganCanvas) organ.getComponent(0);
    // The drawing loop reads every band analyser between frames.
    waitFor(() -> canvas.frameIndex > 8);
    assertTrue(canvas.xPos.position > 0 && canvas.yPos.position > 0);
  }

  private void checkFaders(DelayLab lab) {
    String names = "";
    for (Component c : lab.getComponents())
      if (c instanceof PortFader)
        names += c.getName() + " ";
    assertEquals("delayTime feedbackGain delayModDepth delayModRate dryMixGain wetMixGain ", names);
    // Values expected right after opening; the dry gain 0.001 also sets the output checked in the
    // voice test.
    assertEquals(0.5, lab.combFilter.delayTime.get(), 1e-9);
    assertEquals(0.3, lab.sineOsc.frequency.get(), 1e-9);
    assertEquals(0.001, lab.combFilter.dryMixGain.get(), 1e-9);
    assertEquals(0.5, lab.combFilter.wetMixGain.get(), 1e-9);
  }

  public void testDelayLabSampleLoadsSample() throws Exception {
    DelayLabSample lab = new DelayLabSample();
    lab.isApplet = false;
    open(lab);
    checkFaders(lab);
    waitFor(() -> "Sample loaded.".equals(lab.statusLabel.getText()));
    assertEquals(22050.0, lab.samplePlayer.rate.get(), 0.0);
  }

  public void testDelayLabVoiceAveragesChannels() throws Exception {
    DelayLabVoice lab = new DelayLabVoice();
    open(lab);
    checkFaders(lab);
    // The stand-in line input reads 0, so 0.8 added to each channel is what both channels carry.
    AddUnit level = new AddUnit();
    level.inputA.set(0.8);
    level.output.connect(lab.channelMixer.inputA);
    level.output.connect(lab.channelMixer.inputB);
    // The filter sees 0.8, not the sum 1.6, so the two channels are averaged; its output is 0.8 ·
    // 0.001 through the dry gain.
    assertEquals(0.8, lab.combFilter.input.get(), 1e-9);
    assertEquals(0.8 * 0.001, lab.combFilter.output.get(), 1e-12);
  }

  private static void drawAt(SamplesView view, int x, int y) {
    view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
  }

  private static void dragTo(SamplesView view, int x, int y) {
    view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, 0, x, y, 1, false));
  }

  /**
   * Absolute values, so any nonzero sample makes the sum positive whatever its sign.
   */
  private static double sum(double[] values) {
    double s = 0;
    for (double v : values)
      s += Math.abs(v);
    return s;
  }

  public void testFFTLabDrawAndClear() throws Exception {
    FFTLab lab = new FFTLab();
    open(lab);
    FFTLabController c = lab.controller;
    // Drawing in the signal view is expected to refresh every spectrum view, and drawing in a
    // spectrum view refreshes the signal views.
    drawAt(c.fRealView, 5, 5);
    assertTrue(sum(c.fRealView.values) > 0.5);
    assertTrue(sum(c.gRealView.values) > 0 && sum(c.gMagView.values) > 0 && sum(c.gPhaseView.values) > 0);
    drawAt(c.gImagView, 5, 5);
    assertTrue(sum(c.fImagView.values) > 0.5);
    SamplesView view = c.fRealView;
    drawAt(view, 5, 5);
    dragTo(view, view.getWidth() - 5, view.getHeight() - 5);
    // Sample index is x · length / width in integer division: a 400-pixel view over 64 values
    // would give 5 · 64 / 400 = 0 and 395 · 64 / 400 = 63.
    int first = 5 * view.values.length / view.getWidth();
    int last = (view.getWidth() - 5) * view.values.length / view.getWidth();
    // Every sample between the ends must lie on the straight line through them, so the drag fills
    // the gap by linear interpolation.
    for (int i = first; i <= last; i++)
      assertEquals("stroke on a straight line", view.values[first] + (view.values[last] - view.values[first])
          * (i - first) / (last - first), view.values[i], 1e-9);
    lab.clearButton.dispatchEvent(new ActionEvent(lab.clearButton, ActionEvent.ACTION_PERFORMED, "Clear"));
    for (SamplesView v : c.views)
      assertEquals(0.0, sum(v.values), 0.0);
  }

  public void testFFTForwardAndInverse() {
    FFTLabController c = new FFTLabController();
    int n = FFTLabController.SIZE;
    for (int i = 0; i < n; i++)
      c.fRealView.values[i] = Math.cos(2 * Math.PI * 3 * i / n);
    // Three cycles of a cosine should give 0.5 at bins 3 and n − 3, so the forward transform
    // divides by n; unscaled, each would be n / 2.
    c.viewDrawn(c.fRealView);
    for (int k = 0; k < n; k++) {
      assertEquals(k == 3 || k == n - 3 ? 0.5 : 0.0, c.gRealView.values[k], 1e-9);
      assertEquals(0.0, c.gImagView.values[k], 1e-9);
    }
    assertEquals(0.5, c.gMagView.values[3], 1e-9);
    c.gRealView.values[3] = 0;
    c.gRealView.values[n - 3] = 0;
    // Leaves only G[1] = i, whose unscaled inverse is i · e^(2πik/n) = −sin + i·cos, with phase π
    // / 2.
    c.gImagView.values[1] = 1;
    c.viewDrawn(c.gImagView);
    for (int i = 0; i < n; i++) {
      assertEquals(-Math.sin(2 * Math.PI * i / n), c.fRealView.values[i], 1e-9);
      assertEquals(Math.cos(2 * Math.PI * i / n), c.fImagView.values[i], 1e-9);
    }
    assertEquals(Math.PI / 2, c.gPhaseView.values[1], 1e-9);
  }

  public void testCuberOutputsCube() {
    Cuber cuber = new Cuber();
    cuber.input.set(0.5);
    assertEquals(0.125, cuber.output.get(), 1e-12);
  }

  public void testStarBouncesOffBothEnds() {
    ColorOrgan.PosVel p = new ColorOrgan().new PosVel();
    p.position = 99;
    p.velocity = 4;
    // 99 + 4 = 103 overshoots 100 by 3 and reflects to 97; the speed reverses and may shrink by up
    // to 5%.
    p.move(100);
    assertEquals(97.0, p.position, 1e-9);
    assertTrue(p.velocity >= -4 && p.velocity <= -3.8);
    p.position = 1;
    p.velocity = -3;
    // 1 − 3 = −2 reflects to 2; this speed must land within 10% of 3.
    p.move(100);
    assertEquals(2.0, p.position, 1e-9);
    assertTrue(p.velocity > 2.7 && p.velocity < 3.3);
  }

  public void testDarkFilterDarkensEachChannelWithoutBorrowing() {
    ColorOrgan.DarkFilter d = new ColorOrgan().new DarkFilter();
    assertEquals(0x80010001, d.filterRGB(0, 0, 0x80030201));
  }

  public void testReadSampleFromFile() throws Exception {
    DelayLabSample lab = new DelayLabSample();
    lab.isApplet = false;
    assertEquals(22050.0, lab.readHolderFromFile("samples/chewymonkeys.wav").getSampleRate(), 0.0);
    // A missing file and an empty one both give null rather than an exception.
    assertNull(lab.readHolderFromFile("samples/missing.wav"));
    File empty = File.createTempFile("empty", ".wav");
    empty.deleteOnExit();
    assertNull("unreadable sample", lab.readHolderFromFile(empty.getPath()));
  }
}
