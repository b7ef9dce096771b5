/*
 * Output jack of a module that exposes one part of a JSyn UnitOutputPort, drawn in green and
 * connectable only to audio jacks. partIndex picks the part of a multi-part port and is used both
 * for the live value text and for export. During export pass 4 it writes one connect statement for
 * each connected jack whose module is exportable.
 */
package com.mirerex.model.jsyn;

import com.jsyn.ports.UnitOutputPort;
import com.softsynth.util.IndentingWriter;
import com.mirerex.model.MirerexExporter;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.OutputJack;
import com.mirerex.plugin.MirerexModule;

import java.awt.Color;

public class OutputAudioJack extends OutputJack implements AudioJack {

	private static Color SIGNAL_COLOR = new Color(0, 200, 0);
	private static Color JACK_COLOR = new Color(200, 255, 200);

	private UnitOutputPort port;

	/**
	 * Defaults to 0, the first part; multi-part ports set it through setPartIndex.
	 */
	private int partIndex;

	public OutputAudioJack(MirerexModule parent, String name, String description) {
		super(parent, name, description);
	}

	public OutputAudioJack(MirerexModule parent, String name,
			UnitOutputPort port) {
		// Delegates with a fixed description, then stores the port; the string-description
		// constructor leaves port null until setSynthPort is called.
		this(parent, name, "generic JSyn jack");
		this.port = port;
	}

	@Override
	public Color getColor() {
		return JACK_COLOR;
	}

	@Override
	public Color getSignalColor() {
		return SIGNAL_COLOR;
	}

	@Override
	public void setPartIndex(int partIndex) {
		this.partIndex = partIndex;
	}

	@Override
	public int getPartIndex() {
		return partIndex;
	}

	@Override
	public UnitOutputPort getSynthPort() {
		return port;
	}

	public void setSynthPort(UnitOutputPort port) {
		this.port = port;
	}


	/**
	 * Only allow audio ports.
	 */
	@Override
	public boolean willAccept(Jack toJack) {
		// Non-audio jacks are refused here before the superclass applies its own checks.
		if (toJack instanceof AudioJack) {
			return super.willAccept(toJack);
		} else {
			return false;
		}
	}

	@Override
	public String getValueText() {
		// Reads the current value of the selected part and turns it into text by string
		// concatenation.
		return "" + port.get(partIndex);
	}


	/**********************************************************
	 * Exporting
	 */

	@Override
	public void exportJavaSource(MirerexExporter exporter, int pass) {
		super.exportJavaSource(exporter, pass);
		IndentingWriter writer = exporter.getWriter();

		// Only pass 4, the connection pass, writes anything here; other passes just run the
		// superclass export.
		switch (pass) {
		// Connection pass.
		case 4:
			for (int i = 0; i < getConnectedCount(); i++) {
				Jack toJack = getConnected(i);
				// The cast requires each connected jack to be an InputAudioJack.
				InputAudioJack toAudioJack = (InputAudioJack) toJack;
				MirerexModule toModule = toJack.getModule();
				// Only export connection if the connected module is exportable.
				if (toModule.isExportable()) {
					// When both sides use part 0 the short form is written, e.g.
					// "osc.output.connect(filter.input);"; otherwise both indices are spelled out,
					// e.g. part 1 into part 0 gives "mix.output.connect(1, out.input, 0);".
					if (getPartIndex() == 0 && toAudioJack.getPartIndex() == 0) {
						writer.println(getModule().getExportName() + "."
								+ getPortName() + ".connect("
								+ toJack.getModule().getExportName() + "."
								+ toAudioJack.getPortName() + ");");
					} else {
						// Since this is a multi-port need to
						// specify the part index.
						writer.println(getModule().getExportName() + "."
								+ getPortName() + ".connect(" + getPartIndex()
								+ ", " + toJack.getModule().getExportName()
								+ "." + toAudioJack.getPortName() + ", "
								+ toAudioJack.getPartIndex() + ");");
					}
				}
			}
		}
	}

	String getPortName() {
		// Exported code refers to the unit's field holding the port, e.g. "Q" or "inputA"; a jack a
		// sub-patch shows outside names the port the sub-patch adds, e.g. "frequency".
		return (getModule() instanceof UnitGenModule) ? ObjectExaminer.findFieldName(
				((UnitGenModule) getModule()).getSound(), port) : getName();
	}

}
