// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui.list;

import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/** A list where at most one row is selected: the current one. */
public class SingleSelectionList<T> extends JList<T> {

  /** A list of the items (copied). */
  public SingleSelectionList(List<T> aItems) {
    super(new Vector<T>(aItems));
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  protected SingleSelectionList(ListModel<T> aModel) {
    super(aModel);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /** The row of the current item, -1 if there is none. */
  public int getCurIdx() {
    return getSelectedIndex();
  }

  /** The current item, null if there is none. */
  public T getCurItem() {
    return getSelectedValue();
  }

  /** Makes the row current and scrolls it into view; an index outside the rows is ignored. */
  public void setCur(int aIdx) {
    setSelectedIndex(aIdx);
    ensureIndexIsVisible(aIdx);
  }
}
