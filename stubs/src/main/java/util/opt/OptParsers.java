// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.opt;

import java.util.HashMap;
import java.util.Map;

import util.str.pp.Pp;

/**
 * The parsers/printers that turn option values of a class (set as objects) into strings when the
 * settings are listed or saved.
 */
public final class OptParsers {
  private static final Map<Class<?>, Pp> cParsers = new HashMap<>();

  private OptParsers() {}

  /** aPp serves aClass and its subclasses. */
  public static void registerParser(Class<?> aClass, Pp aPp) {
    cParsers.put(aClass, aPp);
  }

  /**
   * The string form of an option value: strings as they are, objects through the parser of their
   * class or nearest superclass, else their toString.
   */
  static String toString(Object aValue) {
    if (aValue instanceof String) return (String) aValue;
    for (Class<?> c = aValue.getClass(); c != null; c = c.getSuperclass()) {
      Pp pp = cParsers.get(c);
      if (pp != null) return pp.toString(aValue);
    }
    return aValue.toString();
  }
}
