package selvilor;

import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.Synth;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthContext;
import com.softsynth.jsyn.SynthDistributor;

/**
 * Outputs the cube of its input.
 */
public class Cuber extends SynthCircuit {
  // A distributor lets the single input feed several unit ports.
  public SynthDistributor input = new SynthDistributor(this, "input");
  MultiplyUnit mult, mult2;

  public Cuber() {
    this(Synth.getSharedContext());
  }

  public Cuber(SynthContext synthContext) {
    // Pass context to superclass.
    super(synthContext);

    add(mult = new MultiplyUnit(synthContext));
    add(mult2 = new MultiplyUnit(synthContext));

    // Feed the input into both multipliers so the output is the input cubed.
    input.connect(mult.inputA);
    input.connect(mult.inputB);
    input.connect(mult2.inputB);
    input.setup(0.0, -0.0, 1.0);

    addPort(output = mult2.output, "output");
    mult.output.connect(mult2.inputA);
  }
}
