// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui.list;

import java.util.ArrayList;
import java.util.List;

import util.col.pred.Filter;
import util.col.pred.Filters;

/** A filter list model whose filter accepts every item. */
public class TrueFilterListModel<T> extends FilterListModel<T, Filter<T>> {

  public TrueFilterListModel() {
    this(new ArrayList<T>());
  }

  public TrueFilterListModel(List<T> aItems) {
    super(aItems, Filters.<T>trueFilter());
  }
}
