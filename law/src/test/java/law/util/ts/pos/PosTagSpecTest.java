/*
 * Tests PosTagSpec.load on text written to a temporary UTF-8 file and read back through a
 * LineReader from IO. The text holds a tagset header that must declare type="positional", then a
 * slot section between "##" lines, then one tag per line. The expected cases check that a bad
 * header or a missing slot section throws FormatError.
 */
package law.util.ts.pos;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import util.err.FormatError;
import util.io.Encoding;
import util.io.IO;
import util.io.LineReader;
import util.io.XFile;

/**
 * Loads positional tag-set files the way Loader does: through a LineReader opened by IO.
 */
public class PosTagSpecTest {
	@Rule public TemporaryFolder mTmp = new TemporaryFolder();

	/**
	 * The try-with-resources closes the reader even when load throws the FormatError the expected
	 * tests wait for.
	 */
	private PosTagSpec load(String aText) throws IOException {
		File file = mTmp.newFile();
		Files.write(file.toPath(), aText.getBytes(StandardCharsets.UTF_8));
		PosTagSpec spec = new PosTagSpec();
		try (LineReader r = IO.openLineReader(new XFile(file, Encoding.cUtf8, null))) {
			spec.load(r);
		}
		return spec;
	}

	@Test public void loadsSlotsAndTagsSkippingBlankLinesAndBadTags() throws IOException {
		// Two slot lines give tag length 2. Blank lines are skipped, "  NF" is kept without its
		// leading spaces, and "VBX", three chars long, is dropped.
		PosTagSpec spec = load("\n<tagset id=\"pdt\" lg=\"cs\" type=\"positional\">\n##\n"
				+ "0 p Part of speech\n\n1 s SubPOS\n##\nNN\n  NF\nVBX\n\nVB\n");
		assertEquals(2, spec.getTagLen());
		assertEquals(Arrays.asList("NN", "NF", "VB"), spec.getTags());
		// The sub-POS values of 'N' are the second chars of the tags starting with N: NN gives N
		// and NF gives F.
		assertEquals(new HashSet<>(Arrays.asList('N', 'F')), spec.getSubPosVals('N'));
	}

	@Test(expected = FormatError.class)
	public void rejectsANonPositionalTagSet() throws IOException {
		// The header lacks type="positional".
		load("<tagset id=\"x\" lg=\"cs\">\n##\n0 p POS\n##\nN\n");
	}

	@Test(expected = FormatError.class)
	public void requiresTheSlotSection() throws IOException {
		// No "##" line opens the slot section before "0 p POS".
		load("<tagset id=\"pdt\" lg=\"cs\" type=\"positional\">\n0 p POS\n##\nN\n");
	}
}
