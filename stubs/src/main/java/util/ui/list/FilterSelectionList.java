// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui.list;

import java.util.ArrayList;

import util.col.pred.Filter;

/** A filter list that starts empty, for form builders; its real model comes by setModel. */
public class FilterSelectionList<T, F extends Filter<T>> extends FilterList<T, F> {

  public FilterSelectionList() {
    super(new FilterListModel<T, F>(new ArrayList<T>()));
  }
}
