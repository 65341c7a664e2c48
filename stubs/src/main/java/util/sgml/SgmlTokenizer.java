// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.sgml;

/**
 * Splits a line of SGML text into tokens: tags (from '<' to '>') and the texts between them.
 * next() moves to the next token, which is then in mToken.
 */
public class SgmlTokenizer {
  private final String mText;
  private int mPos;
  protected String mToken;

  public SgmlTokenizer(String aText) {
    mText = aText;
  }

  /** Moves to the next token; false at the end of the text. */
  public boolean next() {
    if (mPos >= mText.length()) return false;
    int end;
    if (mText.charAt(mPos) == '<') {
      end = mText.indexOf('>', mPos);
      end = end == -1 ? mText.length() : end + 1;
    } else {
      end = mText.indexOf('<', mPos);
      if (end == -1) end = mText.length();
    }
    mToken = mText.substring(mPos, end);
    mPos = end;
    return true;
  }

  public boolean isTag() {
    return mToken.charAt(0) == '<';
  }

  /** The current token as it stands (for a text token, the text). */
  public String text() {
    return mToken;
  }

  /** The current token as a tag. */
  public SgmlTag tag() {
    return new SgmlTag(mToken);
  }
}
