/*
 * Checks that BoolTag prints Tag.cTagLen chars, padding a short tag with '-', and that not() of
 * the all-false tag prints as "all".
 */
package pdt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BoolTagTest {

	@Test public void printsOneCharPerTagSlot() {
		assertEquals("+-+------------", BoolTag.fromTag("+-+").toString());
		assertEquals(Tag.cTagLen, BoolTag.cAllTrue.toString().length());
	}

	@Test public void notFlipsOnlyTheTagSlots() {
		assertEquals("all", BoolTag.cAllFalse.not().toCodeStringHF());
	}
}
