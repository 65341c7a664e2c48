/*
 * Atomic tagset: after a header whose type is not "positional", each further non-empty line is one
 * tag, stored trimmed in file order, with duplicates kept.
 */
package law.util.ts.atomic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import law.util.ts.TagSpec;

import util.err.Err;
import util.io.LineReader;
import util.sgml.SgmlTag;
import util.str.Strings;

public class AtomicTagSpec extends TagSpec {

	private final List<String> tags = new ArrayList<String>();
	
	@Override
	public Collection<String> getTags() {
		return tags;
	}
	
	public void load( LineReader aR )throws IOException  {
		SgmlTag header = readHeader(aR);
		Err.fAssert( ! "positional".equals(header.getAttribute("type")), aR, "Atomic tagset required." );

		while (true) {
			String line = aR.readNonEmptyLine();
			// Loading ends only at the end of input, so every remaining line counts as a tag.
			if (line == null) // end :-)
				return;
			tags.add(Strings.trim(line));
		}
	}

}
