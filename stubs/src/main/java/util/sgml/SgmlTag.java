// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.sgml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One SGML tag such as <MMl src="a"> or </c>. The core is the name after '<' (an end tag's core
 * keeps its slash: "/c"); it is taken from the token when first asked for. Attribute values are
 * double-quoted. The setters leave this tag as it is and return a new one, built by constructor
 * or constructorx so that a subclass gets its own type.
 */
public class SgmlTag {
  protected String mToken;
  protected String mCore;

  public SgmlTag(String aToken) {
    mToken = aToken;
  }

  public String getCore() {
    if (mCore == null) {
      int end = 1;
      while (end < mToken.length() && !isCoreEnd(mToken.charAt(end))) end++;
      mCore = mToken.substring(1, end);
    }
    return mCore;
  }

  public boolean cEq(String aCore) {
    return getCore().equals(aCore);
  }

  /** Finds ' name="value"' in a tag; the value is group 1. */
  public static Pattern attrPattern(String aName) {
    return Pattern.compile("\\s" + Pattern.quote(aName) + "=\"([^\"]*)\"");
  }

  /** Null when the attribute is absent. */
  public String getAttribute(String aName) {
    return getAttribute(attrPattern(aName), null);
  }

  public String getAttribute(String aName, String aDefault) {
    return getAttribute(attrPattern(aName), aDefault);
  }

  /** Group 1 of aPattern's first match inside the tag; aDefault when there is none. */
  public String getAttribute(Pattern aPattern, String aDefault) {
    Matcher m = attrMatcher(aPattern);
    return m.find() ? m.group(1) : aDefault;
  }

  public SgmlTag setCore(String aCore) {
    return constructorx("<" + aCore + mToken.substring(1 + getCore().length()), aCore);
  }

  /** Replaces the value of the attribute, or adds the attribute at the end of the tag. */
  public SgmlTag setAttribute(String aName, String aValue) {
    Matcher m = attrMatcher(attrPattern(aName));
    String token;
    if (m.find()) {
      token = mToken.substring(0, m.start(1)) + aValue + mToken.substring(m.end(1));
    } else {
      int end = tagEnd();
      if (end > 0 && mToken.charAt(end - 1) == '>') end--;
      token = mToken.substring(0, end) + ' ' + aName + "=\"" + aValue + '"' + mToken.substring(end);
    }
    return constructorx(token, getCore());
  }

  /** Without the attribute; this tag itself when it has none. */
  public SgmlTag removeAttribute(String aName) {
    Matcher m = attrMatcher(attrPattern(aName));
    if (!m.find()) return this;
    return constructorx(mToken.substring(0, m.start()) + mToken.substring(m.end()), getCore());
  }

  /** A new tag of this class. */
  protected SgmlTag constructor(String aToken) {
    return new SgmlTag(aToken);
  }

  /** A new tag of this class whose core is known already. */
  public SgmlTag constructorx(String aToken, String aCore) {
    SgmlTag tag = constructor(aToken);
    tag.mCore = aCore;
    return tag;
  }

  /** The raw tag text. */
  @Override public String toString() {
    return mToken;
  }

  static boolean isCoreEnd(char aC) {
    return aC == '>' || Character.isWhitespace(aC);
  }

  /** A matcher over the tag itself, up to its first '>' (the token may go on after it). */
  private Matcher attrMatcher(Pattern aPattern) {
    return aPattern.matcher(mToken).region(0, tagEnd());
  }

  private int tagEnd() {
    int idx = mToken.indexOf('>');
    return idx == -1 ? mToken.length() : idx + 1;
  }
}
