// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * A tooltip showing each line of its text on a line of its own. A text with line breaks is
 * handed to the tooltip's renderer as HTML, with the characters HTML reserves escaped.
 */
public class MultilineTooltip extends JToolTip {

  public MultilineTooltip(JComponent aOwner) {
    setComponent(aOwner);
  }

  @Override public void setTipText(String aText) {
    if (aText != null && aText.indexOf('\n') >= 0) {
      String esc = aText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
      aText = "<html>" + esc.replace("\n", "<br>") + "</html>";
    }
    super.setTipText(aText);
  }
}
