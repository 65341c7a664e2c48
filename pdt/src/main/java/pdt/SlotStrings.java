/*
 * Converts collections between plain strings and SlotString values in both directions, element by
 * element and in iteration order. Because this goes through fromString and toString, "all" and
 * "none" become cAll and cNone and are written back in those readable forms.
 */
package pdt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SlotStrings {

	public static List<SlotString> fromStrings(Collection<String> aStrings) {
		List<SlotString> sss = new ArrayList<>(aStrings.size());
		for (String string : aStrings)
			sss.add(SlotString.fromString(string));
		return sss;
	}

	public static SlotString[] fromStringsA(Collection<String> aStrings) {
		return fromStrings(aStrings)
			.toArray(new SlotString[aStrings.size()]);
	}

	public static List<String> toStrings(Collection<SlotString> aSlotStrings) {
		List<String> sss = new ArrayList<>(aSlotStrings.size());
		for (SlotString ss : aSlotStrings)
			sss.add(ss.toString());
		return sss;
	}

	public static String[] toStringsA(Collection<SlotString> aSlotStrings) {
		return toStrings(aSlotStrings)
			.toArray(new String[aSlotStrings.size()]);
	}

}
