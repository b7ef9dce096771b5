/*
 * Builds a titled panel showing two sample views side by side, each wrapped in a SamplesPanel with
 * its own caption; the first view goes on the left, the second on the right.
 */
package selvilor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

class ComplexSamplesPanel extends Panel {

 public ComplexSamplesPanel(SamplesView realView, SamplesView imagView, String title, String realLabel, String imagLabel) {
  setLayout(new BorderLayout());
  add("North", new Label(title, Label.CENTER));
  Panel samplePanel = new Panel();
  // One row, two columns, one-pixel gaps.
  samplePanel.setLayout(new GridLayout(1, 2, 1, 1));
  samplePanel.add(new SamplesPanel(realView, realLabel));
  samplePanel.add(new SamplesPanel(imagView, imagLabel));
  add("Center", samplePanel);
  setBackground(Color.yellow);
 }
}
