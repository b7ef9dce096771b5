/*
 * Keeps an editable list of breakpoints, each a duration and a value, in an EnvelopePoints object.
 * On request it copies them into a SegmentedEnvelope of at most 64 frames and sends that envelope
 * through a data-queue output jack, wrapped in a queue command. The "on", "off" and "queue" action
 * jacks and the noteOn/noteOff hooks all end in sendQueueCommand. saveContents and loadContents
 * write and read the same XML shape: an envelope element holding the immediate flag, a frames list
 * and sustain/release loops. exportJavaSource writes generated Java in numbered phases.
 */
package com.mirerex.model.jsyn;

import com.jsyn.data.SegmentedEnvelope;
import com.jsyn.swing.EnvelopePoints;
import com.softsynth.util.IndentingWriter;
import com.mirerex.model.MirerexExporter;
import com.mirerex.model.MirerexLoader;
import com.mirerex.model.MirerexSaver;
import com.mirerex.model.XMLDOMLoader;
import com.mirerex.plugin.InputActionJack;
import com.mirerex.plugin.Jack;
import com.mirerex.plugin.MirerexModule;

import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

/**
 * Play an envelope.
 */
public class SegmentedEnvelopeModule extends MirerexModule {

	private DataQueueOutputJack output;
	private SegmentedEnvelope envelope;
	private EnvelopePoints points;
	/**
	 * Capacity of the SegmentedEnvelope, fixed when the constructor runs and reported by
	 * getMaxPoints.
	 */
	private static final int maxPoints = 64;
	/**
	 * Copied into every queue command this module sends, and saved and loaded as the envelope's
	 * "immediate" attribute.
	 */
	private boolean immediate = true;
	/**
	 * Called after loadContents has read an envelope element, and not when the element is absent.
	 */
	private ChangeListener loadListener;

	public SegmentedEnvelopeModule() {
		envelope = new SegmentedEnvelope(maxPoints);
		points = new EnvelopePoints();
		points.setName("env");
		// Default shape: four frames, each 0.5 long, rising to 1.0, falling to 0.2, rising to 0.8,
		// then falling to 0.0.
		points.add(0.5, 1.0);
		points.add(0.5, 0.2);
		points.add(0.5, 0.8);
		points.add(0.5, 0.0);
		// Copies the defaults into the envelope so it already matches the points before the first
		// send.
		points.updateEnvelope(envelope);

		// Each action jack is built with this module as its owner and is not kept in a field; its
		// execute method only forwards to the queue helpers.
		new InputActionJack(this, "on", "queue ON portion of envelope") {
			@Override
			public void execute() {
				queueOn();
			}
		};
		new InputActionJack(this, "off", "queue OFF portion of envelope") {
			@Override
			public void execute() {
				queueOff();
			}
		};
		new InputActionJack(this, "queue", "queue entire envelope") {
			@Override
			public void execute() {
				// opcode 2: entire envelope
				sendQueueCommand(2);
			}
		};
		// Kept in a field because sendQueueCommand passes messages through it and
		// exportQueueToConnected walks its connections.
		output = new DataQueueOutputJack(this, "output", "breakpoint envelope");
	}

	public EnvelopePoints getPoints() {
		return points;
	}

	public int getMaxPoints() {
		return maxPoints;
	}

	/**
	 * @param listener told when the contents are loaded, so a view can show them
	 */
	public void setLoadListener(ChangeListener listener) {
		loadListener = listener;
	}

	public boolean isImmediate() {
		return immediate;
	}

	public void setImmediate(boolean immediate) {
		this.immediate = immediate;
	}

	private void queueOn() {
		// opcode 0: ON portion
		sendQueueCommand(0);
	}

	private void queueOff() {
		// opcode 1: OFF portion
		sendQueueCommand(1);
	}

	private void sendQueueCommand(int opcode) {
		// Copies the points into the envelope if they are marked dirty; without this, edits made
		// in the points editor would not reach the envelope that gets queued.
		points.updateEnvelopeIfDirty(envelope);
		PatchMessageQueueCommand queueCommand = new PatchMessageQueueCommand(
				envelope, opcode);
		// The current immediate setting is read at send time, so changing it affects only later
		// commands.
		queueCommand.setImmediate(immediate);
		output.passMessage(queueCommand);
	}

	/**
	 * Writes one frame element with "dur" and "value" attributes; saveContents calls it once per
	 * point, in point order.
	 */
	void writeEnvelopeFrame(MirerexSaver saver, double duration, double value)
			throws ParserConfigurationException {
		saver.beginElement("frame");
		saver.addAttribute("dur", duration);
		saver.addAttribute("value", value);
		saver.endElement();
	}

	void writeEnvelopeLoop(MirerexSaver saver, String loopName, int begin,
			int end) throws ParserConfigurationException {
		saver.beginElement("loop");
		saver.addAttribute("name", loopName);
		saver.addAttribute("begin", begin);
		saver.addAttribute("end", end);
		saver.endElement();
	}

	@Override
	public void saveContents(MirerexSaver saver, boolean topLevel)
			throws ParserConfigurationException {
		// Nesting is envelope > frames > frame..., then loops > loop, loop; each beginElement is
		// closed by a matching endElement so that loadContents can find the children by tag name.
		saver.beginElement("envelope");
		saver.addAttribute("immediate", this.immediate);
		saver.beginElement("frames");
		for (int i = 0; i < points.size(); i++) {
			double[] point = points.getPoint(i);
			// point[0] is the duration, point[1] the value
			writeEnvelopeFrame(saver, point[0], point[1]);
		}
		saver.endElement();
		saver.beginElement("loops");
		// Both loops are written whatever their indices, including negative ones, which export
		// treats as no loop.
		writeEnvelopeLoop(saver, "sustain", points.getSustainBegin(), points
				.getSustainEnd());
		writeEnvelopeLoop(saver, "release", points.getReleaseBegin(), points
				.getReleaseEnd());
		saver.endElement();
		saver.endElement();
	}

	@Override
	public void loadContents(MirerexLoader loader, Element moduleElement)
			throws ParserConfigurationException {
		Element envelopeElement = XMLDOMLoader.getChildByTagName(moduleElement,
				"envelope");
		// With no envelope element the module keeps its current points and flag, and the listener
		// is not told.
		if (envelopeElement != null) {
			this.immediate = XMLDOMLoader.parseBooleanAttribute(envelopeElement,
					"immediate", this.immediate);
			// The points are cleared first, so loaded frames replace the old ones rather than
			// being appended; a file without frames leaves the points empty.
			points.clear();
			Element framesElement = XMLDOMLoader.getChildByTagName(
					envelopeElement, "frames");
			if (framesElement != null) {
				List<Element> list = XMLDOMLoader.getChildrenByTagName(framesElement,
						"frame");
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						Element frameElement = list.get(i);
						double dur = XMLDOMLoader.parseDoubleAttribute(
								frameElement, "dur");
						double value = XMLDOMLoader.parseDoubleAttribute(
								frameElement, "value");
						points.add(dur, value);
					}
				}
			}

			Element loopsElement = XMLDOMLoader.getChildByTagName(
					envelopeElement, "loops");
			if (loopsElement != null) {
				List<Element> list = XMLDOMLoader.getChildrenByTagName(loopsElement,
						"loop");
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						Element loopElement = list.get(i);
						String name = loopElement.getAttribute("name");
						int begin = XMLDOMLoader.parseIntegerAttribute(
								loopElement, "begin");
						int end = XMLDOMLoader.parseIntegerAttribute(
								loopElement, "end");
						// Loop names other than "sustain" and "release" are ignored.
						if ("sustain".equals(name)) {
							points.setSustainLoop(begin, end);
						} else if ("release".equals(name)) {
							points.setReleaseLoop(begin, end);
						}
					}
				}
			}
			if (loadListener != null) {
				loadListener.stateChanged(new ChangeEvent(this));
			}
		}
	}

	@Override
	public void noteOn(double frequency, double amplitude) {
		// The superclass runs before the ON portion is queued, while noteOff below queues the OFF
		// portion before calling its superclass.
		super.noteOn(frequency, amplitude);
		queueOn();
	}

	@Override
	public void noteOff() {
		queueOff();
		super.noteOff();
	}

	@Override
	public void exportJavaSource(MirerexExporter exporter, int phase) {
		super.exportJavaSource(exporter, phase);
		IndentingWriter writer = exporter.getWriter();
		String dataName;
		switch (phase) {
		// Phase 1 declares a field; phase 3 builds the envelope from a literal array; phases 7 and
		// 8 write queue calls to each connected module.
		case 1: // declaration
			writer.println("SegmentedEnvelope " + getExportName() + ";");
			break;
		case 3: // construction

			dataName = getExportName() + "Data";
			
			// The generated array is flat, alternating duration and value; the default points give
			// lines such as "0.5, 1.0,".
			writer.println("double[] " + dataName + " = {");
			writer.indent();
			for (int i = 0; i < points.size(); i++) {
				double[] point = points.getPoint(i);
				writer.println(point[0] + ", " + point[1] + ",");

			}
			writer.undent();
			writer.println("};");

			writer.println(getExportName() + " = new SegmentedEnvelope( "
					+ dataName + " );");
			// A negative begin index means the loop is unset, so no setter calls are written for
			// it.
			if ( points.getSustainBegin() >= 0 ){
				writer.println(getExportName() + ".setSustainBegin( " + points.getSustainBegin()  + " );");
				writer.println(getExportName() + ".setSustainEnd( " + points.getSustainEnd()  + " );");
			}
			if ( points.getReleaseBegin() >= 0 ){
				writer.println(getExportName() + ".setReleaseBegin( " + points.getReleaseBegin()  + " );");
				writer.println(getExportName() + ".setReleaseEnd( " + points.getReleaseEnd()  + " );");
			}
			break;
		case 7: // note on
			exportQueueToConnected(writer, "queueOn");
			break;
		case 8: // note off
			exportQueueToConnected(writer, "queueOff");
			break;
		}
	}

	private void exportQueueToConnected(IndentingWriter writer, String methodName) {
		// For each connected input this writes a line such as "target.dataQueue.queueOn( name);",
		// where target is that module's export name.
		Iterator<Jack> jacks = output.getConnected();
		while (jacks.hasNext()) {
			// This output connects only to DataQueueInputJacks.
			DataQueueInputJack inputJack = (DataQueueInputJack) jacks.next();
			String targetName = inputJack.getModule().getExportName();
			writer.println(targetName + ".dataQueue."
					+ methodName + "( " + getExportName() + ");");
		}
	}
}
