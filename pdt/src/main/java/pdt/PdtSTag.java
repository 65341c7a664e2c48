/*
 * Treats an SGML tag as a PDT tag whose core name carries a layer and a level, and reads and edits
 * its src, das and id attributes. The layer sets are static and shared by all tags. setLayers
 * rebuilds the layer list together with the L-cores (layer plus 'l') and T-cores (layer plus 't')
 * that isLTag and isTTag test. Setters hand back the SgmlTag results, narrowed to PdtSTag by the
 * covariant overrides.
 */
package pdt;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.sgml.SgmlTag;
import util.str.Strings;

public final class PdtSTag extends SgmlTag {

	public static final String cANSelected = "das";
	public static final String cANSrc      = "src";

	private static Set<String> mLayers;
	private static Set<String> mLCores;
	private static Set<String> mTCores;

	private String mSrc;

	public static void setLayers(Collection<String> aLayerStrs) {
		mLayers = new HashSet<String>(aLayerStrs);
		mLCores = new HashSet<String>();
		mTCores = new HashSet<String>();
		for (String layerStr : aLayerStrs) {
			mLCores.add(layerStr + 'l');
			mTCores.add(layerStr + 't');
		}
	}

	public static Set<String> getLayers() {
		return mLayers;
	}

	public static Set<String> getLCores() {
		return mLCores;
	}

	public static Set<String> getTCores() {
		return mTCores;
	}

	static {
		// The default layers give the L-cores "l", "MMl", "MDl" and "MXl" and the matching
		// T-cores.
		setLayers(Arrays.asList("", "MM", "MD", "MX"));
	}


	public PdtSTag(String aToken) {
		super(aToken);
	}

	/**
	 * Passes an empty token to the superclass, then writes mToken itself; a null or empty aSrc
	 * leaves out the src attribute.
	 */
	public PdtSTag(String aCore, String aSrc) {
		super("");
		if (aSrc == null || aSrc.equals(""))
			mToken = "<" + aCore + '>';
		else
			mToken = "<" + aCore + " src=\"" + aSrc + "\">";
	}

	public String getLayer() {
		return Strings.substringB(getCore(), 0, 1);
	}

	public char getLevel() {
		return Strings.lastChar(getCore());
	}

	public boolean isFTag() {
		return getCore().equals("f");
	}

	public boolean isDTag() {
		return getCore().equals("d");
	}

	public boolean isFDTag() {
		return isFTag() || isDTag();
	}

	public boolean isLTag() {
		return mLCores.contains(getCore());
	}

	public boolean isTTag() {
		return mTCores.contains(getCore());
	}

	/**
	 * A missing das attribute counts as "+", so a tag is selected unless das holds some other
	 * value. setSelected keeps to this rule by removing the attribute to select a tag.
	 */
	public boolean isSelected() {
		return getAttribute(cANSelected, "+").equals("+");
	}

	private static Pattern selectedPtr =
		Pattern.compile(" " + cANSelected + "=\"(.)\"");

	/**
	 * Reads the attribute once, giving "" when it is absent, and later calls return that cached
	 * value.
	 */
	public final String getSrc() {
		if (mSrc == null) mSrc = getAttribute(cANSrc, "");
		return mSrc;
	}

	/**
	 * Scans the raw token instead of the parsed attributes. A match needs a space before das and a
	 * one-character value in double quotes, and the method returns true when nothing matches.
	 */
	public boolean isSelectedX() {
		Matcher matcher = selectedPtr.matcher(mToken);
		if (!matcher.find()) return true;
		return matcher.group(1).equals("+");
	}

	private static final Pattern cIdPattern = attrPattern("id");

	public final String getId() {
		return getAttribute(cIdPattern, null);
	}

	public PdtSTag setId(String aValue) {
		return setAttribute("id", aValue);
	}

	/**
	 * Keeps the current level by appending getLevel() to the new layer string.
	 */
	public PdtSTag setLayer(String aLayerStr) {
		return setCore(aLayerStr + getLevel());
	}

	/**
	 * An empty value removes src rather than writing an empty attribute; a null aSrc throws
	 * NullPointerException at equals.
	 */
	public PdtSTag setSrc(String aSrc) {
		if (aSrc.equals("")) return removeSrc();
		else                 return setAttribute(cANSrc, aSrc);
	}

	public PdtSTag removeSrc() {
		return removeAttribute(cANSrc);
	}

	public PdtSTag setSelected(boolean aSelect) {
		if (aSelect) return removeAttribute(cANSelected);
		else         return setAttribute(cANSelected, "-");
	}

	@Override
	public PdtSTag setCore(String aCore) {
		return (PdtSTag)super.setCore(aCore);
	}

	@Override
	public PdtSTag setAttribute(String aName, String aValue) {
		return (PdtSTag)super.setAttribute(aName, aValue);
	}

	@Override
	public PdtSTag removeAttribute(String aName) {
		return (PdtSTag)super.removeAttribute(aName);
	}

	public static String toTCore(String aLCore) {
		return Strings.removeTail(aLCore, 1) + 't';
	}

	public PdtSTag toTTag() {
		return setCore(toTCore(getCore()));
	}

	/**
	 * Factory that lets the superclass build new tags of this same type.
	 */
	@Override
	protected PdtSTag constructor(String aToken) {
		return new PdtSTag(aToken);
	}

	@Override
	public PdtSTag constructorx(String aToken, String aCore) {
		PdtSTag t = constructor(aToken);
		t.mCore = aCore;
		return t;
	}

}
