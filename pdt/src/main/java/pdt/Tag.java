package pdt;

/**
 * Constants of PDT positional tags.
 */
public final class Tag {

	/** The length of a positional tag: one char per slot. */
	public static final int cTagLen = 15;

	/** A tag with every slot unset ('-'), cTagLen chars long. */
	public static final String cAllHyphens = "---------------";
}
