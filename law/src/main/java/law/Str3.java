/*
 * Returns the same constant string on every call, with no fields or setup.
 */
package law;

public class Str3 {

  public String getStr() {
    return "AABBCC";
  }
}
