/*
 * Ties a patch input jack to one part of a JSyn UnitInputPort. Values, limits and display text go
 * to and come from that port part, while the superclass keeps its own copy. Connecting from an
 * audio jack whose port is an output wires that port part into this part, and disconnecting from
 * an OutputAudioJack removes the wire. In export phase 5 it writes either the port setup or a
 * single part value.
 */
package com.mirerex.model.jsyn;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;
import com.jsyn.ports.UnitPort;
import com.softsynth.util.IndentingWriter;
import com.mirerex.model.MirerexExporter;
import com.mirerex.plugin.InputDoubleJack;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.MirerexModule;

import java.awt.Color;

public class InputAudioJack extends InputDoubleJack implements AudioJack {
	private UnitInputPort port;
	private int partIndex;

	private static Color JACK_COLOR = new Color(200, 255, 200);

	/**
	 * This constructor leaves the port null, so setUnitInputPort must be called before any value,
	 * limit, connection or export call.
	 */
	public InputAudioJack(MirerexModule module, String name, String help) {
		super(module, name, help);
	}

	public InputAudioJack(MirerexModule mirerexModule, String fieldName,
			UnitInputPort port, int partIndex) {
		this(mirerexModule, fieldName, "generic JSyn unit");
		this.port = port;
		this.partIndex = partIndex;
		// These calls write the port's own limits back to the port and copy them into the
		// superclass range.
		setMin(port.getMinimum());
		setMax(port.getMaximum());
	}

	public Color getColor() {
		return JACK_COLOR;
	}

	public UnitPort getSynthPort() {
		return port;
	}

	public void setUnitInputPort(UnitInputPort port) {
		this.port = port;
	}

	public UnitInputPort getUnitInputPort() {
		return port;
	}

	public void setPartIndex(int index) {
		partIndex = index;
		// Only the superclass is updated here, because the value already comes from the port.
		super.setValue(port.getValue(index));
	}

	public int getPartIndex() {
		return partIndex;
	}

	public String getValueText() {
		return "" + port.getValue(partIndex);
	}

	public void removeConnection( Jack other ) {
		super.removeConnection(other);
		if( other instanceof OutputAudioJack )
		{
			OutputAudioJack otherAudioJack = (OutputAudioJack) other;
			UnitOutputPort otherPort = otherAudioJack.getSynthPort();
			otherPort.disconnect(otherAudioJack
					.getPartIndex(), port,
					partIndex);
		}
	}

	public void addConnection( Jack other ) {
		super.addConnection(other);
		// Jacks that are not audio jacks connect only at the superclass level. An audio jack whose
		// port is not an output port throws an exception after the superclass has already recorded
		// the connection.
		if( other instanceof AudioJack )
		{
			AudioJack source = (AudioJack) other;
			if (source.getSynthPort() instanceof UnitOutputPort) {
				((UnitOutputPort) source.getSynthPort()).connect(source
						.getPartIndex(), port, getPartIndex());
			} else {
				throw new RuntimeException(
						"Cannot connect these together. UNIMPLEMENTED");
			}
		}
	}

	public double getValue() {
		return port.get(partIndex);
	}

	public void setValue(double value) {
		// The port is written first, so the sound uses the new value as soon as the jack state
		// changes.
		port.set(partIndex, value);
		super.setValue(value);
	}

	/**
	 * Hard limit port.
	 */
	public void setMin(double min) {
		// This limits the port itself as well as the jack's range model.
		port.setMinimum(min);
		super.setMin(min);
	}

	/**
	 * Hard limit port.
	 */
	public void setMax(double max) {
		port.setMaximum(max);
		super.setMax(max);
	}

	public void exportJavaSource(MirerexExporter exporter, int phase) {
		switch (phase) {
		case 5:
			boolean isConnected = (getConnectedCount() > 0);
			IndentingWriter writer = exporter.getWriter();
			// Part 0 writes a setup call with the range and the port value. Any other part writes
			// only its own value, and only when nothing is connected. For example, an unconnected
			// part 2 holding 0.5 on field inputA emits "u.inputA.set(2, 0.5);".
			if (partIndex == 0) {
				writer.println(getModule().getExportName() + "." + getPortName()
						+ ".setup(" + port.getMinimum() + ", " + port.getValue()
						+ ", " + port.getMaximum() + ");");
			} else if (!isConnected) {
				writer.println(getModule().getExportName() + "." + getPortName()
						+ ".set(" + partIndex + ", "
						+ port.getValue(partIndex) + ");");
			}
			break;
		}
	}

	String getPortName() {
		// Exported code refers to the unit's field holding the port, e.g. "Q" or "inputA"; a jack a
		// sub-patch shows outside names the port the sub-patch adds, e.g. "frequency".
		return (getModule() instanceof UnitGenModule) ? ObjectExaminer.findFieldName(
				((UnitGenModule) getModule()).getSound(), port) : getName();
	}

}
