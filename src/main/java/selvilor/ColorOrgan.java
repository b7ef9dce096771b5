package selvilor;

import com.softsynth.jsyn.AppletFrame;
import com.softsynth.jsyn.Filter_BandPass;
import com.softsynth.jsyn.LineIn;
import com.softsynth.jsyn.PeakFollower;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthAlert;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthException;
import com.softsynth.jsyn.SynthInput;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/*
 * A little color organ built with JSyn. It splits the line input into frequency bands and draws
 * their levels as the rays of a moving, spinning star. The colours represent the different
 * frequency bands, the ray lengths represent amplitude.
 */

public class ColorOrgan extends Applet implements Runnable {

   /* Visual representation. */
   private OrganCanvas organCanvas;
   /* Getting the input. */
   private LineIn lineIn;
   /**
    * Band centres start at 80 Hz and are each 2.5 times the last: 80, 200, 500, 1250, 3125 and
    * 7812.5 Hz.
    */
   private static final int NUM_BANDS = 6;
   private static final double START_FREQ = 80.0;
   private static final double BAND_SCALAR = 2.5; // seperation between frequency bands.
   private static final double DEFAULT_Q = 3.0;
   private BandAnalyser[] bandAnalysers;
   private static final long DURATION = 50L; // refresh interval
   volatile boolean go;

   public static void main (String[] args)
   {
      ColorOrgan applet= new ColorOrgan();
      AppletFrame frame = new AppletFrame("Color Organ", applet);
      frame.setSize(400,300);
      frame.show();
      frame.test();
   }

   public void start ()
   {
      setLayout(new BorderLayout ());
      organCanvas= new OrganCanvas();
      organCanvas.setBackground(Color.black);
      add("Center", organCanvas);
      try{
         // Synth calls throw SynthException; any failure here is only shown to the user, and the
         // drawing thread still starts, with no band levels.
         Synth.startEngine(32);
         lineIn= new LineIn();
         lineIn.start();

         /* Set up BandAnalysers. */
         bandAnalysers= new BandAnalyser[NUM_BANDS];
         double freq= START_FREQ;
         for (int i= 0; i < NUM_BANDS; i++) {
            // Each analyser is fed from channel 0 of the line input.
            bandAnalysers[i]= new BandAnalyser(freq, DEFAULT_Q);
            freq*= BAND_SCALAR;
            lineIn.output.connect(0, bandAnalysers[i].input, 0);
            bandAnalysers[i].start();
         }
      }
      catch(SynthException e){ SynthAlert.showError (this, e); }

      // go is volatile so the drawing thread sees stop() clear it.
      go= true;
      new Thread(this).start();
      getParent().validate();
      getToolkit().sync();
   }

   public void stop ()
   {
      // Clearing go ends the run loop after its current sleep.
      go= false;
      try{
         this.removeAll();
         Synth.setTrace(0);
         Synth.stopEngine();
      }
      catch(SynthException e){ SynthAlert.showError (this, e); }
   }

   private void updateBands() {
      for (int i= 0; i < NUM_BANDS; i++) {
         if (bandAnalysers == null || bandAnalysers[i] == null)
            return;
         double level= bandAnalysers[i].output.get();
         organCanvas.setBandLevel(i, level);
      }
   }

   public void run ()
   {
      while (go){
         organCanvas.repaint();
         updateBands();
         try {
            // Sets the frame rate. Every 50 ms is about 20 frames a second.
            Thread.sleep(DURATION);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }
   }
   
   /*
    * This class connects following units: A band pass filter ->
    * a peak follower.
    */
   class BandAnalyser extends SynthCircuit {
    SynthInput input;
    Filter_BandPass filter;
    PeakFollower peak;

    public BandAnalyser(double freq, double Q) {
      add(filter = new Filter_BandPass());
      /* Set filter parameters. */
      filter.frequency.set(freq);
      filter.Q.set(Q);

      add(peak = new PeakFollower());

      /* Connect filter to peak follower. */
      filter.output.connect(peak.input);

      /* Define ports for this circuit. */
      addPort(input = filter.input);
      addPort(output = peak.output);
    }
    
   }
   
   /*
    * Keeps track of position and velocity, and adjusts for bounce offs
    * and randomness in the movement.
    */
   class PosVel {
      double position = 0.0;
      double velocity = 3.0;
      double maxVelocity = 4.0;

      /**
       * Bounces off 0 and max by mirroring the overshoot, then adds a little random drift. For max
       * 100, a position of 103 becomes 97 and the velocity flips. Velocity is clamped to
       * ±maxVelocity.
       */
      void move(double max) {
         position += velocity;

         /* Reflect position and velocity if off range. */
         if (position <= 0) {
            position = -position;
            velocity = -velocity;
         } else if (position >= max) {
            position = max - (position - max);
            velocity = -velocity;
         }

         /* Make velocity slightly more random. */
         velocity += (Math.random() - 0.5) * 0.1 * maxVelocity;
         if (velocity < -maxVelocity)
            velocity = -maxVelocity;
         else if (velocity > maxVelocity)
            velocity = maxVelocity;
      }
   }
   
   
   // Darkens each colour component a little, so earlier frames fade out as trails.
   class DarkFilter extends RGBImageFilter {
    final int delta = 2;
    final int redDelta = delta<<16;
    final int greenDelta = delta<<8;
    final int blueDelta = delta;
    protected boolean canFilterIndexColorModel = true;

    /**
     * Subtracts 2 from each colour channel only when the channel is at least 2. A channel never
     * goes below zero or borrows from its neighbour. Alpha is kept.
     */
    public int filterRGB(int x, int y, int rgb) {
      int a = rgb & 0xff000000;
      int r = rgb & 0xff0000;
      if (r >= redDelta)
         r -= redDelta;
      int g = rgb & 0xff00;
      if (g >= greenDelta)
         g -= greenDelta;
      int b = rgb & 0xff;
      if (b >= blueDelta)
         b -= blueDelta;

      return a | r | g | b;
    }
   }
   
   
   // Implements the actual visualization with a 6 rayed star moving around the canvas.
   class OrganCanvas extends Canvas {
    double[] bands= new double[NUM_BANDS];
    Color[] colors= {new Color(255, 130, 10), new Color(220, 240, 60),
      new Color(180, 255, 110), new Color(130, 200, 170),
      new Color(90, 130, 200), new Color(170, 70, 255)};
    PosVel xPos;
    PosVel yPos;
    int radius= 50;
    double angle = 0;
    double angleVelocity = 0;
    final double CIRCLE_ANGLE = 2 * Math.PI;
    final double MAX_SPIN = Math.PI / 10;
    boolean useDarkener = true;

    Image image;
    int imageWidth= 0;
    int imageHeight= 0;
    DarkFilter darkener;
    int frameIndex;

    public OrganCanvas() {
      darkener= new DarkFilter();
      frameIndex= 0;
      xPos= new PosVel();
      yPos= new PosVel();
    }

    public void setBandLevel(int i, double level) {
      bands[i]= level;
    }

    void moveStar() {
      // The range is shrunk by twice the radius, and the centre is drawn at position + radius.
      // This keeps the star's centre at least one radius from each edge.
      xPos.move(bounds().width - 2 * radius);
      yPos.move(bounds().height - 2 * radius);
    }

    void spinStar() {
      angle += angleVelocity;
      if (angle < 0) {
         angle += CIRCLE_ANGLE;
      } else if (angle > CIRCLE_ANGLE) {
         angle -= CIRCLE_ANGLE;
      }

      angleVelocity += (Math.random() - 0.5) * 0.1 * MAX_SPIN;
      if (angleVelocity <-MAX_SPIN)
         angleVelocity = -MAX_SPIN;
      else if (angleVelocity > MAX_SPIN)
         angleVelocity = MAX_SPIN;
    }

    void drawStar(Graphics g) {
      double ba= CIRCLE_ANGLE / NUM_BANDS;

      for (int i= 0; i < NUM_BANDS; i++) {
         /* Rays keep a small minimum length. */
         double band= 0.02 + bands[i];
         double a= angle + i * ba;

         int x1= (int)xPos.position + radius;
         int y1= (int)yPos.position + radius;
         int x2= (int)(x1 + band * radius * Math.sin(a));
         int y2= (int)(y1 + band * radius * Math.cos(a));

         g.setColor(colors[i]);
         g.drawLine(x1, y1, x2, y2);
         int ovalSize= (int)(10 * band);
         // The dot only appears once band reaches 0.3, which gives an ovalSize of 3.
         if (ovalSize > 2) {
            int ovalRadius= ovalSize >> 1;
            g.fillOval(x2 - ovalRadius, y2 - ovalRadius, ovalSize,
               ovalSize);
         }
      }
    }

    /**
     * Overrides AWT's default update, which clears the background first. Skipping the clear avoids
     * flicker; trails come from the off-screen image.
     */
    public void update(Graphics g) {
      g.setColor(getForeground());
      paint(g);
    }

    private void updateImage() {
      Rectangle d= bounds();

      // The off-screen buffer is rebuilt only when the canvas size changes. A rebuild starts it
      // blank.
      if (image == null || (d.width != imageWidth)
         || (d.height != imageHeight)) {
         image= createImage(d.width, d.height);
         imageWidth= d.width;
         imageHeight= d.height;
      }
    }

    public void paint(Graphics g) {
      /* Move Star. */
      moveStar();
      spinStar();

      updateImage();
      Graphics gimg= image.getGraphics();

      /* Dim background every 4 frames. */
      if (useDarkener && ((frameIndex & 0x3) == 0)) {
         Image darkImage= createImage(new FilteredImageSource(image.getSource(), darkener));
         gimg.drawImage(darkImage, 0, 0, this);
      }

      drawStar(gimg);
      gimg.dispose();
      g.drawImage(image, 0, 0, this);
      frameIndex++;
    }
   }
}
