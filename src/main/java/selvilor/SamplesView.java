/*
 * Component holding an editable array of samples that its controller reads and overwrites. Each
 * press or drag edit calls the controller, which may then recompute other views. Painting draws
 * one vertical bar per sample, up or down from the midline.
 */
package selvilor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Shows values from -range (bottom) to range (top); while enabled the mouse draws them, a drag
// filling every sample on the straight line from the last position drawn.
class SamplesView extends Component {

 double[] values;
 double range;
 FFTLabController controller;
 int lastIndex;
 double lastValue;

 public SamplesView(FFTLabController controller, int size, double range) {
  this.controller = controller;
  this.range = range;
  values = new double[size];
  MouseAdapter drawer = new MouseAdapter() {
   public void mousePressed(MouseEvent e) { draw(e, false); }
   public void mouseDragged(MouseEvent e) { draw(e, true); }
  };
  addMouseListener(drawer);
  addMouseMotionListener(drawer);
 }

 void draw(MouseEvent e, boolean stroke) {
  // Maps x to a sample slot by proportion; for example, x=150 in a 300-pixel-wide view of 64
  // samples gives slot 32.
  int i = e.getX() * values.length / getWidth();
  if (!isEnabled() || i < 0 || i >= values.length)
   return;
  // Clamping holds drags above or below the component at ±range.
  double value = Math.max(-range, Math.min(range, range * (1.0 - 2.0 * e.getY() / getHeight())));
  int from = stroke ? lastIndex : i;
  // When from equals i, only one slot is set, which avoids dividing by zero. Otherwise the slots
  // are interpolated, so going from slot 2 at 0.0 to slot 4 at 1.0 sets slot 3 to 0.5.
  for (int j = Math.min(from, i); j <= Math.max(from, i); j++)
   values[j] = (from == i) ? value : lastValue + (value - lastValue) * (j - from) / (i - from);
  lastIndex = i;
  lastValue = value;
  controller.viewDrawn(this);
 }

 public void paint(Graphics g) {
  int w = getWidth(), h = getHeight(), mid = h / 2;
  g.setColor(Color.white);
  g.fillRect(0, 0, w, h);
  g.setColor(Color.gray);
  g.drawLine(0, mid, w, mid);
  g.setColor(Color.blue);
  for (int i = 0; i < values.length; i++) {
   int x = (2 * i + 1) * w / (2 * values.length);
   g.drawLine(x, mid, x, (int) (mid * (1.0 - values[i] / range)));
  }
 }
}
