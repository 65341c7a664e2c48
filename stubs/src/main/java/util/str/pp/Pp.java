// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.str.pp;

/** Prints option values of one type as strings. */
public interface Pp {
  String toString(Object aObj);
}
