/* Stand-in for the synthesis library's utility: a PrintWriter that indents each line it prints. */
package com.softsynth.util;

import java.io.PrintWriter;
import java.io.Writer;

public class IndentingWriter extends PrintWriter {
	private String indentation = "";

	public IndentingWriter(Writer out) {
		super(out);
	}

	public void indent() {
		indentation += "\t";
	}

	public void undent() {
		indentation = indentation.substring(1);
	}

	@Override
	public void println(String line) {
		super.println(line.isEmpty() ? line : indentation + line);
	}
}
