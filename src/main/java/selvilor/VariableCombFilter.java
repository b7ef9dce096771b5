package selvilor;

import com.softsynth.jsyn.AddUnit;
import com.softsynth.jsyn.DelayUnit;
import com.softsynth.jsyn.MultiplyUnit;
import com.softsynth.jsyn.SynthCircuit;
import com.softsynth.jsyn.SynthDistributor;
import com.softsynth.jsyn.SynthInput;

/**
 * Comb filter: the input runs through a delay whose output comes back scaled by feedbackGain. The
 * delay time is delayTime plus delayTimeModulator; output = input * dryMixGain + delayed * wetMixGain.
 */
public class VariableCombFilter extends SynthCircuit {
  /**
   * A distributor lets the single input feed both the delay and the dry path.
   */
  public SynthDistributor input = new SynthDistributor(this, "input");
  public SynthInput delayTime, delayTimeModulator, feedbackGain, dryMixGain, wetMixGain;
  DelayUnit delay;
  AddUnit timeAdder, mixer;
  MultiplyUnit feedback, dry, wet;

  public VariableCombFilter() {
    add(delay = new DelayUnit());
    add(timeAdder = new AddUnit());
    add(feedback = new MultiplyUnit());
    add(dry = new MultiplyUnit());
    add(wet = new MultiplyUnit());
    add(mixer = new AddUnit());

    // The delay time is the sum of the delayTime and delayTimeModulator ports.
    timeAdder.output.connect(delay.delay);
    // The delay's input sums the circuit input and the scaled delayed signal.
    input.connect(delay.input);
    delay.output.connect(feedback.inputA);
    // This closes the loop. Each pass multiplies by feedbackGain, so echoes die away only while
    // its magnitude is below 1.
    feedback.output.connect(delay.input);

    input.connect(dry.inputA);
    delay.output.connect(wet.inputA);
    dry.output.connect(mixer.inputA);
    wet.output.connect(mixer.inputB);

    // The names given here are the port names the circuit exposes.
    addPort(delayTime = timeAdder.inputA, "delayTime");
    addPort(delayTimeModulator = timeAdder.inputB, "delayTimeModulator");
    addPort(feedbackGain = feedback.inputB, "feedbackGain");
    addPort(dryMixGain = dry.inputB, "dryMixGain");
    addPort(wetMixGain = wet.inputB, "wetMixGain");
    // output is the field inherited from SynthCircuit.
    addPort(output = mixer.output, "output");
  }
}
