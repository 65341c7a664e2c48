/*
 * Help for atomic tags, looked up as whole strings in two maps filled from a help file. Each entry
 * is an attribute, the tag, with one or two values read by InfoReader: the first is the short help
 * and the second, if present, the full help. Lookups of a tag not in the file return null.
 */
package law.util.ts.atomic;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import law.util.ts.TagHelper;
import law.util.ts.pos.InfoReader;

import util.Pair;
import util.err.Err;
import util.io.LineReader;

public class AtomicTagHelper extends TagHelper {

	private final Map<String,String> shortHelp = new HashMap<String,String>();
	private final Map<String,String> fullHelp  = new HashMap<String,String>();

	public AtomicTagHelper() {}
	
	@Override
	public String help(Object aItem) {
		// getTag accepts either a tag string or an LT.
		String item = getTag(aItem);
		return shortHelp.get(item.toString());
	}

	@Override
	public String fullHelp(Object aItem) {
		String item = getTag(aItem);
		return fullHelp.get(item.toString());
	}

	@Override
	public void load(LineReader aR) throws IOException {
		InfoReader ir = new InfoReader( aR,2 );
		while (true) {
			Pair<String, List<String>> avs = ir.readAttribute();
			// InfoReader returns null at the end of input or at a line starting with ##.
			if (avs == null) // end :-)
				break;

			List<String> vals = avs.mSecond;
			Err.fAssert(vals.size() > 0, "No help values\n%s", ir
					.getCurLine());
			
			if (vals.get(0).startsWith("VM"))
				System.out.println("VM");
			
			shortHelp.put(avs.mFirst, vals.get(0));
			// With one value the short help doubles as full help: for example "NN" with ["noun"]
			// puts "noun" in both maps.
			fullHelp.put(avs.mFirst, vals.get(vals.size() > 1 ? 1 : 0));
		}
		
	}

}
