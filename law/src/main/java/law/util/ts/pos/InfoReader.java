/*
 * Parses attribute and value blocks from a line reader. A line that starts with a non-space
 * character opens an attribute and gives its first value, and the indented lines after it add
 * further values. Each readAttribute call returns one attribute and pushes back the line of the
 * next attribute, so the next call starts there. Reading stops for good at the end of input or at
 * a line starting with ##; that line stays consumed and is available through getCurLine.
 */
package law.util.ts.pos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.Pair;
import util.err.Err;
import util.io.LineReader;
import util.str.Strings;

public class InfoReader {

	final private LineReader r;
	/**
	 * Upper limit on the number of values per attribute, checked before each value is added.
	 */
	final private int maxNoOfVals;

	private String attr;
	private List<String> vals;
	private String line;

	/**
	 * Set once the section ends; after that every call returns null without reading.
	 */
	private boolean finished = false;

	
	public InfoReader(LineReader aR, int aMaxNoOfVals) {
		r = aR;
		maxNoOfVals = aMaxNoOfVals;
	}
	
	public String getCurLine() {
		return line;
	}

	public Pair<String, List<String>> getCurAvs() {
		return new Pair<String, List<String>>( attr, vals );
	}

	
	/** Reads attribute & values. Returns null at the end of the file or section. */
	public Pair<String,List<String>> readAttribute() throws IOException {
		if( finished ) return null;
		
		attr = null;
		// A new list on each call, so returned pairs do not share value lists.
		vals = new ArrayList<String>(maxNoOfVals);

		for (;;) {
			line = r.readNonEmptyLine();
			if (line == null || line.startsWith("##")) {
				finished = true;
				break;
			}

			String val = null;
			if (!Character.isWhitespace(line.charAt(0))) { // the line starts with
															// an attribute
				if (attr != null) { // new attribute
					// This line opens the next attribute, so it is pushed back for the next call
					// to read first.
					r.pushBack();
					break;
				}

				// Splits into at most two parts, so the value keeps its inner spaces: "N  noun
				// form" gives attribute "N" and value "noun form".
				String[] tokens = Strings.cWhitespacePattern.split(line, 2);
				attr = tokens[0];
				Err.fAssert( attr.equals(attr.trim()), "Debug '%s'", attr );
				Err.fAssert(tokens.length == 2,
						"No value specified for the attribute %s \n[%d] %s",
						attr, r.getLineNumber(), line);
				val = Strings.trim(tokens[1]);
			} else { // there is a white space
				Err
						.fAssert(attr != null, "No attribute specified.\n[%d] %s",
								r.getLineNumber(), line);
				val = Strings.trim(line);
			}

			// A lone "." stands for an empty value.
			if (val.equals(".")) // treatment of the pos tag value
				val = "";
			Err.fAssert(vals.size() < maxNoOfVals, "Too many values for a single attribute\n[%d] %s", r.getLineNumber(), line);
			vals.add(val);
		}
		
		// Null when the section ended before any attribute line, for example straight at a ##
		// line.
		return attr == null ? null : getCurAvs();
	}	
	
	
}
