// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.opt;

import java.util.Map;

/**
 * Texts about the program's configuration.
 */
public class HelpEtc {
  private final Options mOptions;

  public HelpEtc(Options aOptions) {
    mOptions = aOptions;
  }

  /** All keys and values of the options, sorted by key, one "key = value" a line. */
  public String curConfStr() {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> e : mOptions.entries().entrySet())
      sb.append(e.getKey()).append(" = ").append(e.getValue()).append('\n');
    return sb.toString();
  }
}
