/*
 * Shows, as both text and tooltip, the item count of one WList and the displayable id of its
 * current item. It refreshes on every selection change of that list. The owner calls initialized()
 * once the label is set up, so the text is refreshed again.
 */
package law.navigator;

import javax.swing.JLabel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import law.data.MergedForm;

import util.str.StringPair;

/**
 * Displays quick info about the list.
 */
class InfoLabel extends JLabel implements ListSelectionListener {

	protected WList mList;

	InfoLabel(WList aList) {
		mList = aList;
		mList.addListSelectionListener(this);
		update(); // init proper text
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public void initialized() {
		update(); // init proper text
	}


	@Override
	public void valueChanged(ListSelectionEvent e) {
		update();
	}


	void update() {
		String text;
		// An empty list or one with no current item shows a zero count, which keeps
		// getDisplayableId from being called without a form.
		if (mList == null || mList.getModel().getSize() == 0 || mList.getCurItem() == null) {
			text = "Items: 0";
		} else {
			MergedForm form = mList.getCurItem();
			StringPair sp = form.getDisplayableId();
			text = String.format("Items: %d. Cur %s: %s",mList.getModel().getSize(),sp.mFirst,sp.mSecond);
		}
		setText(text);
		setToolTipText(text);
	}
}
