/*
 * Shows help text for the current LT item: empty for null, a plain "HELP" line with the item when
 * no helper is set, and otherwise the helper's full help.
 */
package law.views.LTDisamb;

import javax.swing.JTextArea;

import law.data.m.LT;
import law.util.lt.LtHelper;

public class HelpPanel extends JTextArea {
    private LtHelper itemHelper;
	/* ================================================================================  Basic interface
	 */

	void setItem(LT _curItem) {
		if (_curItem == null) {
			setText("");
		} else if (itemHelper == null) {
				setText("HELP "+_curItem);
		} else {
			setText(itemHelper.fullHelp(_curItem));
		}
	}
	
    void setHelper(LtHelper _helper) {
        itemHelper=_helper;
    }
}
