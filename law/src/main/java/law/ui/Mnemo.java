/*
 * Builds labels and checkboxes whose text marks the mnemonic letter with an ampersand.
 * processMnemonic drops the first unescaped & and returns the cleaned text with the index of the
 * letter that followed it, or -1 if there is none. Each \& before that point becomes a plain &.
 */
package law.ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import util.Pair;
import util.str.Strings;

/**
 * Label with mnemonic handling. Supports \& (real ampersand).
 */
public class Mnemo {
  private Mnemo() {}

  public static JLabel label(String aString, Component aMainComponent) {
    Pair<String, Integer> p = processMnemonic(aString);
    JLabel c = new JLabel(p.mFirst);
    if (p.mSecond != -1) {
      c.setDisplayedMnemonic(p.mFirst.charAt(p.mSecond));
      c.setDisplayedMnemonicIndex(p.mSecond);
    }
    // The label's mnemonic moves focus to aMainComponent.
    c.setLabelFor(aMainComponent);
    return c;
  }

  public static JCheckBox checkBox(String aString) {
    Pair<String, Integer> p = processMnemonic(aString);
    JCheckBox c = new JCheckBox(p.mFirst);
    if (p.mSecond != -1) {
      c.setMnemonic(p.mFirst.charAt(p.mSecond));
      c.setDisplayedMnemonicIndex(p.mSecond);
    }
    return c;
  }

  /**
   * Trace for "A\&B&C": the & at 2 is escaped, so the backslash is removed, giving "A&B&C", and
   * the search resumes at 2. The & at 3 is unescaped, so the result is ("A&BC", 3), and char 3 is
   * C.
   */
  public static Pair<String, Integer> processMnemonic(String aString) {
    int start = 0;
    while(true) {
      int ampIdx = aString.indexOf('&', start);
      if (ampIdx == -1) return new Pair<>(aString, -1);
      if (ampIdx == 0 || aString.charAt(ampIdx-1) != '\\')
        return new Pair<>(Strings.deleteChar(aString, ampIdx), ampIdx);
      else {
        start = ampIdx + 1;
        if (aString.charAt(ampIdx - 1) == '\\') {
          aString = Strings.deleteChar(aString, ampIdx - 1);
          start--;
        }
      }
    }
  }
}
