/*
 * Builds jacks for a JSyn unit by reflection. setup stores the unit, then each part of each port
 * becomes a jack named after the unit field that holds the port. Input and data-queue ports are
 * scanned first and output ports second. Afterwards, double input jacks whose names begin with
 * gain, amplitude, frequency, time, delay or an envelope-stage prefix get an exponential range
 * model.
 */
package com.mirerex.model.jsyn;

import com.jsyn.ports.UnitDataQueuePort;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.ports.UnitPort;
import com.jsyn.unitgen.UnitGenerator;
import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.JackExponentialRangeModel;

/**
 * Represent a sub-classes of UnitGenerator.
 * Reflects JSyn ports and makes Jacks out of them.
 */
public class GenericUnitModule extends UnitGenModule {
	public GenericUnitModule() {
	}

	public void setup(UnitGenerator sound) {
		super.setup( sound );
		setupJacks();
	}

	public void setupJacks() {
		scanPortsMakeJacks(false);
		scanPortsMakeJacks(true);
		// This reads getJacks(), so it must run after both scans have created the jacks.
		scanJacksForExponentials();
	}

	private void scanJacksForExponentials() {
		Jack[] jacks = getJacks();
		for (Jack jack : jacks) {
			if (jack instanceof InputDoubleJack) {
				String name = jack.getName();
				// This matches by prefix, so names such as "frequency0" or "attackTime" also get
				// the exponential model.
				if (name.startsWith("gain") ||
					name.startsWith("amplitude") ||
					name.startsWith("frequency") ||
					name.startsWith("time") ||
					name.startsWith("delay") ||
					name.startsWith("attack") ||
					name.startsWith("hold") ||
					name.startsWith("decay") ||
					name.startsWith("release")) {
					InputDoubleJack doubleJack = (InputDoubleJack) jack;
					doubleJack.setBoundedRangeModel(new JackExponentialRangeModel(
							doubleJack));
				}
			}
		}
	}

	private void scanPortsMakeJacks(boolean doOutputs) {
		for( UnitPort port : ugen.getPorts() ) {
			AudioJack wjack = null;
			String fieldName = ObjectExaminer.findFieldName(ugen, port);

			for (int j = 0; j < port.getNumParts(); j++) {
				String jackName = fieldName;
				// A port with several parts gets its part index appended, so a two-part port held
				// in field "input" gives jacks "input0" and "input1". A single-part port keeps the
				// plain field name.
				if (port.getNumParts() > 1) {
					jackName = jackName + j;
				}
				if (!doOutputs && (port instanceof UnitInputPort)) {
					wjack = new InputAudioJack(this, jackName, (UnitInputPort) port, j);
				} else if (doOutputs && (port instanceof UnitOutputPort)) {
					wjack = new OutputAudioJack(this, jackName, (UnitOutputPort) port);
				} else if (!doOutputs && (port instanceof UnitDataQueuePort)) {
					wjack = new DataQueueInputJack(this, jackName, (UnitDataQueuePort) port);
				} else {
					wjack = null;
				}

				if (wjack != null) {
					// The output jack constructor takes no part index, so it is set here for every
					// kind. For an InputAudioJack, this also loads the port's current value for
					// that part into the jack.
					wjack.setPartIndex(j);
				}
			}
		}
	}
}
