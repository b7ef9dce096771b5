/*
 * Stacks a centred caption label above a samples view, which fills the rest of the panel.
 */
package selvilor;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

class SamplesPanel extends Panel {

 public SamplesPanel(SamplesView view, String label) {
  setLayout(new BorderLayout());
  add("North", new Label(label, Label.CENTER));
  add("Center", view);
 }
}
