/*
 * Lists the slots of a tag, each with a one-character code and a display label. The ordinal is the
 * bit position that BoolTag uses. Lookups go from position through mArrayByIdx and from code
 * through fromCode.
 */
package pdt;

public enum SlotIdx {
POS     ('p', "POS"),
SubPOS  ('s', "SubPOS"),
gender  ('g', "Gender"),
nr      ('n', "Number"),
casex   ('c', "case"),
possGender('f',"PossGen"),
possNr  ('m', "PossNr"),
person  ('e', "person"),
tense   ('t', "tense"),
grade   ('d', "grade"),
negation('a', "negation"),
voice   ('v', "voice"),
x1      ('1', "-"),
x2      ('2', "-"),
variant ('i', "Variant");

private char mCode;
private String mText;
/**
 * Holds the constants in declaration order, so fromIdx(i) matches ordinal i; an index outside
 * 0..14 throws ArrayIndexOutOfBoundsException.
 */
static SlotIdx[] mArrayByIdx = {POS, SubPOS, gender, nr, casex,
	possGender, possNr, person, tense, grade, negation, voice,
	x1, x2, variant};

SlotIdx(char aCode, String aText) {
	mCode = aCode;
	mText = aText;
}

public char code() {
	return mCode;
}

public String text() {
	return mText;
}

public static SlotIdx fromIdx(int aIdx) {
	return mArrayByIdx[aIdx];
}

/**
 * Returns null for any character that is not a slot code, upper-case letters included.
 */
public static SlotIdx fromCode(char aCode) {
	switch (aCode) {
		case 'a':  return negation;
		case 'c':  return casex;
		case 'd':  return grade;
		case 'e':  return person;
		case 'f':  return possGender;
		case 'g':  return gender;
		case 'i':  return variant;
		case 'm':  return possNr;
		case 'n':  return nr;
		case 'p':  return POS;
		case 's':  return SubPOS;
		case 't':  return tense;
		case 'v':  return voice;
		case '1':  return x1;
		case '2':  return x2;
		default: return null;
	}
}

/**********
 case insensitive
 **********/
public static SlotIdx fromCodeIC(char aCode) {
	return fromCode(Character.toLowerCase(aCode));
}

/**
 * Right-aligns the label in ten columns; a longer label is not cut.
 */
public String textPadded() {
	return String.format("%10s", mText);
}

public static String text(int aIdx) {
	return fromIdx(aIdx).text();
}

}
