/*
 * Supplies one fixed six-character string from an instance getter that keeps no state.
 */
package law;

public class Str2 {

  public String getStr() {
    return "AABBCC";
  }
}
