// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.col;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/** Maps each key to a set of values, both kept in the order they were first added. */
public class MultiMap<K, V> extends LinkedHashMap<K, Set<V>> {

  public void add(K aKey, V aValue) {
    computeIfAbsent(aKey, k -> new LinkedHashSet<>()).add(aValue);
  }
}
