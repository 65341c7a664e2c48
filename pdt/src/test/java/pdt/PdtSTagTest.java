/*
 * Tests PdtTokenizer, which splits a line into tags and the texts between them. Also tests
 * PdtSTag, which reads a tag's core name, layer prefix, level letter, src and id attributes, and
 * its selection by das. The builders return new tags and leave the receiver as it was, even after
 * a getter has cached a value.
 */
package pdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PdtSTagTest {

	/** Splits a line into tags and texts, as "T:core" and the texts themselves. */
	private static List<String> tokens(String aLine) {
		List<String> res = new ArrayList<>();
		// next() moves to the next piece and returns false at the end. Tags are recorded as "T:"
		// plus their core, texts as they are.
		for (PdtTokenizer t = new PdtTokenizer(aLine); t.next();)
			res.add(t.isTag() ? "T:" + t.tag().getCore() : t.text());
		return res;
	}

	@Test public void formLineSplitsIntoTagsAndTexts() {
		String line = "<f>Praha<l>Praha_;G<t>NNFS1-----A----<MMl>Praha_;G<MMt das=\"-\">NNFS4-----A----";
		assertEquals(List.of("T:f", "Praha", "T:l", "Praha_;G", "T:t", "NNFS1-----A----",
				"T:MMl", "Praha_;G", "T:MMt", "NNFS4-----A----"), tokens(line));

		PdtTokenizer t = new PdtTokenizer(line);
		List<PdtSTag> tags = new ArrayList<>();
		while (t.next())
			if (t.isTag()) tags.add(t.tag());
		assertTrue(tags.get(0).isFTag());
		assertTrue(tags.get(1).isLTag());
		// A plain <l> has an empty layer; in <MMt> the layer is the part before the level letter,
		// "MM".
		assertEquals("", tags.get(1).getLayer());
		assertTrue(tags.get(2).isTTag());
		// A tag without das counts as selected; das="-" makes it unselected.
		assertTrue(tags.get(2).isSelected());
		assertEquals("MM", tags.get(4).getLayer());
		assertFalse(tags.get(4).isSelected());
		assertFalse(tags.get(4).isSelectedX());
	}

	@Test public void structureLinesAndEndTags() {
		assertEquals(List.of("T:D"), tokens("<D>"));
		assertEquals(List.of("T:/c"), tokens("</c>"));
		assertEquals(List.of("T:w", "ins", "T:d", "."), tokens("<w ins>ins<d>."));
		// The id comes from the id attribute; a tag without one gives null.
		assertEquals("sample-001-p1s1", new PdtSTag("<s id=\"sample-001-p1s1\">").getId());
		assertNull(new PdtSTag("<p n=\"1\">").getId());
	}

	@Test public void readsAttributes() {
		PdtSTag tag = new PdtSTag("<MDl src=\"a\">");
		assertEquals("MDl", tag.getCore());
		assertEquals("a", tag.getSrc());
		assertEquals("MD", tag.getLayer());
		assertEquals('l', tag.getLevel());
		assertTrue(tag.isSelected());
		// A tag without src gives an empty string, not null.
		assertEquals("", new PdtSTag("<MMl>").getSrc());
		// Only a whole attribute name matches.
		assertEquals("a", new PdtSTag("<MDt xsrc=\"q\" src=\"a\">").getSrc());
		assertTrue(new PdtSTag("<MDt src=\"a\" das=\"+\">").isSelected());
	}

	@Test public void buildsTags() {
		PdtSTag tag = new PdtSTag("MDl", "a");
		assertEquals("<MDl src=\"a\">", tag.toString());
		assertEquals("<MMl>", new PdtSTag("MMl", "").toString());

		// setSelected(false) appends das="-", and setSelected(true) removes the attribute rather
		// than writing das="+".
		PdtSTag unsel = tag.setSelected(false);
		assertEquals("<MDl src=\"a\" das=\"-\">", unsel.toString());
		assertFalse(unsel.isSelected());
		assertEquals("<MDl src=\"a\">", unsel.setSelected(true).toString());
		assertEquals("<MDl src=\"a\" das=\"+\">", new PdtSTag("<MDl src=\"a\" das=\"-\">").setAttribute("das", "+").toString());

		// toTTag turns the level letter l into t and keeps every attribute.
		PdtSTag tTag = unsel.toTTag();
		assertEquals("<MDt src=\"a\" das=\"-\">", tTag.toString());
		assertTrue(tTag.isTTag());
		assertEquals("<MMl src=\"a\">", tag.setLayer("MM").toString());
		// setId appends the id after the existing attributes.
		assertEquals("<MDl src=\"a\" id=\"w1\">", tag.setId("w1").toString());
	}

	@Test public void buildersLeaveTheTagUnchanged() {
		PdtSTag tag = new PdtSTag("<MDl src=\"a\">");
		assertEquals("a", tag.getSrc()); // cached now
		// The new tag carries the new src in both its getter and its text, while the cached "a" of
		// the original stays.
		PdtSTag other = tag.setSrc("b");
		assertEquals("b", other.getSrc());
		assertEquals("<MDl src=\"b\">", other.toString());
		assertEquals("a", tag.getSrc());
		assertEquals("<MDl src=\"a\">", tag.toString());

		// An empty src removes the attribute, so the text is just the core in brackets.
		PdtSTag noSrc = tag.setSrc("");
		assertEquals("<MDl>", noSrc.toString());
		assertEquals("", noSrc.getSrc());
		assertEquals("MDl", noSrc.getCore());
	}
}
