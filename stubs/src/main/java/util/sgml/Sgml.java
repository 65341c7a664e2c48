// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.sgml;

import java.io.IOException;

import util.err.Err;
import util.io.LineReader;

/** Static helpers for line-oriented SGML. */
public final class Sgml {
  private Sgml() {
  }

  /** The line starts with a tag of this core: "<core" followed by '>' or whitespace. */
  public static boolean startsWithTag(String aLine, String aCore) {
    int len = 1 + aCore.length();
    return aLine.length() > len && aLine.startsWith(aCore, 1) && aLine.charAt(0) == '<'
        && SgmlTag.isCoreEnd(aLine.charAt(len));
  }

  public static boolean startsWithTag(String aLine, char aCore) {
    return startsWithTag(aLine, String.valueOf(aCore));
  }

  /** The line starts with a tag of either one-char core. */
  public static boolean startsWithTag(String aLine, char aCore1, char aCore2) {
    return startsWithTag(aLine, aCore1) || startsWithTag(aLine, aCore2);
  }

  /**
   * Reads the next line, which must start with the start tag, and on until the end tag
   * <aEndCore>; returns the text between the two, lines joined by '\n'.
   */
  public static String readStringBetween(LineReader aR, String aStartCore, String aEndCore) throws IOException {
    String line = aR.readLine();
    Err.fAssert(line != null && startsWithTag(line, aStartCore), aR, "Expecting <%s>", aStartCore);
    String endTag = "<" + aEndCore + ">";
    StringBuilder sb = new StringBuilder(line.substring(line.indexOf('>') + 1));
    for (;;) {
      int idx = sb.indexOf(endTag);
      if (idx != -1) return sb.substring(0, idx);
      line = aR.readLine();
      Err.fAssert(line != null, aR, "Missing %s", endTag);
      sb.append('\n').append(line);
    }
  }
}
