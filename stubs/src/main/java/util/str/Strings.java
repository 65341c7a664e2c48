// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.str;

import java.util.Collection;
import java.util.regex.Pattern;

/** Static string helpers. A "B" suffix counts from the back. */
public final class Strings {
  private Strings() {
  }

  /** One or more whitespace characters. */
  public static final Pattern cWhitespacePattern = Pattern.compile("\\s+");

  /** aSuggested if it is not taken, else aSuggested + aSep + n with the first free n from 1. */
  public static String findUniqueId(String aSuggested, Collection<String> aTaken, String aSep) {
    if (!aTaken.contains(aSuggested)) return aSuggested;
    for (int n = 1;; n++) {
      String id = aSuggested + aSep + n;
      if (!aTaken.contains(id)) return id;
    }
  }

  /** Splits at the last aSep; without aSep the first part is "" and the second the whole string. */
  public static StringPair splitIntoTwoB(String aStr, char aSep) {
    int idx = aStr.lastIndexOf(aSep);
    return new StringPair(aStr.substring(0, Math.max(idx, 0)), aStr.substring(idx + 1));
  }

  public static char lastChar(String aStr) {
    return aStr.charAt(aStr.length() - 1);
  }

  /** aStr without its last aN chars. */
  public static String removeTail(String aStr, int aN) {
    return aStr.substring(0, aStr.length() - aN);
  }

  /** aStr from aFrom up to aFromEnd chars before its end. */
  public static String substringB(String aStr, int aFrom, int aFromEnd) {
    return aStr.substring(aFrom, aStr.length() - aFromEnd);
  }

  public static String deleteChar(String aStr, int aIdx) {
    return aStr.substring(0, aIdx) + aStr.substring(aIdx + 1);
  }

  /** Removes leading and trailing whitespace (Unicode-aware). */
  public static String trim(String aStr) {
    return aStr.strip();
  }
}
