// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.str.pp;

/** Parses option values of one type from strings and prints them back. */
public interface Pp {
  Object fromString(String aStr);

  /** aExtra is whatever else the parser needs. */
  Object fromString(String aStr, Object aExtra);

  String toString(Object aObj);
}
