/*
 * Applet that lays out an FFT controller's six sample views in three labelled
 * ComplexSamplesPanels, plus a Clear button wired to the controller's zeroAll.
 */
package selvilor;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FFTLab extends Applet {
    FFTLabController controller;
    Button clearButton;

    public void init() {
        controller = new FFTLabController();
        // With two rows fixed, the four added components make GridLayout use two columns: time and
        // frequency panels on top, the button and magnitude/phase panel below.
        setLayout(new GridLayout(2, 1, 1, 1));
        add(new ComplexSamplesPanel(controller.fRealView, controller.fImagView, "Time Domain", "Real",
                "Imaginary"));
        add(new ComplexSamplesPanel(controller.gRealView, controller.gImagView, "Frequency Domain", "Real",
                "Imaginary"));

        add(clearButton = new Button("Clear"));
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.zeroAll();
            }
        });

        add(new ComplexSamplesPanel(controller.gMagView, controller.gPhaseView, "Frequency Domain",
                "Magnitude", "Phase"));

        // Only the magnitude and phase views are disabled; the real and imaginary views stay
        // enabled.
        controller.gMagView.disable();
        controller.gPhaseView.disable();
    }

    public static void main(String[] args) {
        Frame frame = new Frame("FFT Laboratory");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        FFTLab applet = new FFTLab();
        // Outside a browser nothing drives the applet lifecycle, so main calls init and start
        // itself; closing the window exits the program.
        applet.init();
        applet.start();
        frame.add("Center", applet);
        frame.resize(600, 400);
        frame.show();
    }
}
