// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JToolTip;

/**
 * The frame's status bar. It shows the latest message; the detail of a message (e.g. an
 * exception's stack trace) is its tooltip.
 */
public class InfoBar extends JLabel {

  public InfoBar() {
    super(" ");
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                                                 BorderFactory.createEmptyBorder(1, 4, 1, 4)));
  }

  /** Shows a message without detail. */
  public void add(String aMsg) {
    add(aMsg, (String) null);
  }

  /** Shows a message; the detail appears when the mouse rests on the bar. */
  public void add(String aMsg, String aDetail) {
    setText(aMsg);
    setToolTipText(aDetail);
  }

  @Override public JToolTip createToolTip() {
    return new MultilineTooltip(this);
  }
}
