// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.str;

import util.Pair;

/** A pair of strings. */
public class StringPair extends Pair<String, String> {
  public StringPair(String aFirst, String aSecond) {
    super(aFirst, aSecond);
  }
}
